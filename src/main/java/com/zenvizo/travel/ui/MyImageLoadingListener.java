/*
 * Image-load listener for MyActivity that routes both callbacks through public helpers. A
 * completed load from LoadSource.URI is drawn directly with ImageUtils.showBitmap, and any other
 * source falls back to the base listener. A failure drawable is applied only while the view's tag
 * still equals the requested URI.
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

class MyImageLoadingListener extends ImageLoadListener {
	final MyActivity activity;

	MyImageLoadingListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View view, String imageUri, Bitmap bitmap, FailReason reason, LoadSource source) {
		// view must be an ImageView, or the cast throws ClassCastException.
		displayImage((ImageView) view, imageUri, bitmap, reason, source);
	}

	@Override
	public void onLoadFailed(View view, String imageUri, Drawable bitmap) {
		displayDrawable((ImageView) view, imageUri, bitmap);
	}

	public void displayImage(ImageView imageView, String imageUri, Bitmap loadedBitmap, FailReason reason,
			LoadSource source) {
		if (LoadSource.URI == source) {
			ImageUtils.showBitmap(imageView, loadedBitmap);
		} else {
			super.onLoadCompleted(imageView, imageUri, loadedBitmap, reason, source);
		}
	}

	public void displayDrawable(ImageView imageView, String imageUri, Drawable loadDrawable) {
		// A view whose tag now names a different URI is not touched by this failure.
		if (imageUri.equals(imageView.getTag()))
			super.onLoadFailed(imageView, imageUri, loadDrawable);
	}
}
