/*
 * Gives MyMsgActivity the same image-load handling as MyImageLoadingListener. Completed loads from
 * LoadSource.URI go straight to ImageUtils.showBitmap and other sources go to the base listener. A
 * failure drawable is applied only if the ImageView's tag equals the failed URI.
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

class MyMsgImageLoadingListener extends ImageLoadListener {
	final MyMsgActivity activity;

	MyMsgImageLoadingListener(MyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(View view, String imageUri, Bitmap bitmap, FailReason failReason, LoadSource source) {
		displayImage((ImageView) view, imageUri, bitmap, failReason, source);
	}

	@Override
	public void onLoadFailed(View view, String imageUri, Drawable bitmap) {
		displayDrawable((ImageView) view, imageUri, bitmap);
	}

	public void displayImage(ImageView imageView, String uri, Bitmap loadedBitmap, FailReason failReason,
			LoadSource source) {
		if (LoadSource.URI == source) {
			ImageUtils.showBitmap(imageView, loadedBitmap);
		} else {
			super.onLoadCompleted(imageView, uri, loadedBitmap, failReason, source);
		}
	}

	public void displayDrawable(ImageView imageView, String imageUri, Drawable loadDrawable) {
		// Example: a view tagged "a.jpg" that receives a failure for "b.jpg" keeps its current
		// content.
		if (imageUri.equals(imageView.getTag()))
			super.onLoadFailed(imageView, imageUri, loadDrawable);
	}
}
