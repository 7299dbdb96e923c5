// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack, written
// from the app's callers: toolkit.ImageLoader calls one of the two hooks on the main thread. By
// default they show the bitmap, or the failure image, in the ImageView.
package callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imagedisplay.FailReason;

public class ImageLoadListener<T extends View> {

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, FailReason config,
			LoadSource from) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		}
	}

	public void onLoadFailed(T container, String uri, Drawable drawable) {
		if (container instanceof ImageView && drawable != null) {
			((ImageView) container).setImageDrawable(drawable);
		}
	}
}
