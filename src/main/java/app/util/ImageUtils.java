package app.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Showing pictures and panels with an animation. setBitmap, showBitmap, displayBitmap and
 * displayWithFade are the names the image listeners use for one fade-in.
 */
public class ImageUtils {

	private static final long DURATION = 300;

	/**
	 * Sets the bitmap and fades the view in over 300 ms.
	 */
	public static void displayWithFade(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(DURATION);
		imageView.startAnimation(fadeIn);
	}

	public static void setBitmap(ImageView imageView, Bitmap bitmap) {
		displayWithFade(imageView, bitmap);
	}

	public static void showBitmap(ImageView imageView, Bitmap bitmap) {
		displayWithFade(imageView, bitmap);
	}

	public static void displayBitmap(ImageView imageView, Bitmap bitmap) {
		displayWithFade(imageView, bitmap);
	}

	/**
	 * Slides a visible panel up from its bottom edge.
	 */
	public static void showWithAnimation(View view) {
		slide(view, 1f, 0f, View.VISIBLE);
	}

	/**
	 * Slides the panel down out of sight, then hides it.
	 */
	public static void hideWithAnimation(View view) {
		slide(view, 0f, 1f, View.GONE);
	}

	/**
	 * Hides the panel at once, stopping any slide.
	 */
	public static void clearAnimation(View view) {
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	/**
	 * The animation is taken off the view when it ends, so getAnimation() is null again and the
	 * screen's "still animating" check lets taps through.
	 */
	private static void slide(final View view, float fromY, float toY, final int endVisibility) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(endVisibility);
				view.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		view.startAnimation(animation);
	}
}
