/*
 * Load callback tied to a RouteAdapter.RouteViewHolder that applies a result only while the
 * ImageView's tag still equals the loaded URL. It sends URI-sourced bitmaps to
 * ImageUtils.displayBitmap and leaves other sources to the base listener.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imagedisplay.FailReason;
import callback.ImageLoadListener;
import callback.LoadSource;
import app.util.ImageUtils;

class ImageViewTagListener extends ImageLoadListener<ImageView> {

	ImageViewTagListener(final RouteAdapter.RouteViewHolder holder) {
		super();
		owner = holder;
	}

	final RouteAdapter.RouteViewHolder owner;

	/**
	 * Left empty, so failures get no handling in this listener.
	 */
	@Override
	public void onLoadFailed(final ImageView imageView, final String url,
			final Drawable drawable) {
	}

	@Override
	public void onLoadCompleted(final ImageView imageView, final String url,
			final Bitmap bitmap, FailReason reason, LoadSource loadSource) {
		// Ignore results for an ImageView that was recycled for another URL.
		if (url.equals(imageView.getTag())) {
			if (LoadSource.URI == loadSource) {
				ImageUtils.displayBitmap(imageView, bitmap);
			} else {
				super.onLoadCompleted(imageView, url, bitmap, reason,
						loadSource);
			}
		}
	}
}
