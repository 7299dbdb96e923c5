/*
 * Decides how a loaded or failed image reaches its ImageView. A bitmap whose load source is the
 * URI itself is set directly through ImageUtils, while any other source goes to the base listener.
 * A failure drawable is applied only while the view is still tagged with the same URI.
 */
package com.zenvizo.travel.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imagedisplay.FailReason;
import callback.ImageLoadListener;
import callback.LoadSource;
import app.util.ImageUtils;

class RouteImageListener extends ImageLoadListener {
	final RouteDetailActivity.RouteHeader activity;

	RouteImageListener(RouteDetailActivity.RouteHeader activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View imageView, String imageUri, Bitmap loadedImage, FailReason failReason, LoadSource loadFrom) {
		displayBitmap((ImageView) imageView, imageUri, loadedImage, failReason, loadFrom);
	}

	@Override
	public void onLoadFailed(View imageView, String imageUri, Drawable loadedDrawable) {
		displayDrawable((ImageView) imageView, imageUri, loadedDrawable);
	}

	/** Displays loaded {@link Bitmap} in the {@link ImageView}. */
	public void displayBitmap(ImageView imageView, String imageUri, Bitmap loadedImage, FailReason failReason,
			LoadSource loadFrom) {
		if (LoadSource.URI == loadFrom) {
			ImageUtils.setBitmap(imageView, loadedImage);
		} else {
			// This calls the superclass method directly, because calling this.onLoadCompleted
			// would route back into displayBitmap without end.
			super.onLoadCompleted(imageView, imageUri, loadedImage, failReason, loadFrom);
		}		
	}

	/** Displays loaded {@link Drawable} in the {@link ImageView}. */
	public void displayDrawable(ImageView imageView, String imageUri, Drawable loadedDrawable) {
		// A view whose tag now holds another URI keeps its current content, and a null tag never
		// matches.
		if (imageUri.equals(imageView.getTag())) {
			super.onLoadFailed(imageView, imageUri, loadedDrawable);
		}
	}
}
