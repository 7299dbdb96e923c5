/*
 * Image-load listener for the home screen header that decides how a finished load reaches its
 * ImageView. A completed load whose source is the URI is set directly as a bitmap, and every other
 * source falls back to the base listener's handling. A failed load shows the fallback drawable
 * only if the view is still tagged with the same URI.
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

class HomeImageLoadListener extends ImageLoadListener {

	final HomeActivity.HeaderViewHolder owner;

	HomeImageLoadListener(HomeActivity.HeaderViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadCompleted(View view, String uri, Bitmap loadedImage, FailReason reason,
			LoadSource from) {
		showBitmap((ImageView) view, uri, loadedImage, reason, from);
	}

	@Override
	public void onLoadFailed(View view, String uri, Drawable loadedDrawable) {
		showDrawable((ImageView) view, uri, loadedDrawable);
	}

	public void showBitmap(ImageView iv, String uri, Bitmap loadedImage,
			FailReason reason, LoadSource from) {
		// Only the URI source bypasses the base class; any other LoadSource value is displayed the
		// way the base listener does it.
		if (LoadSource.URI == from) {
			ImageUtils.setBitmap(iv, loadedImage);
		} else {
			super.onLoadCompleted(iv, uri, loadedImage, reason, from);
		}
	}

	public void showDrawable(ImageView iv, String uri, Drawable loadedDrawable) {
		// only apply when the view is still tagged with this uri
		if (uri.equals(iv.getTag())) {
			super.onLoadFailed(iv, uri, loadedDrawable);
		}
	}
}
