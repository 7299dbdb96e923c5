/*
 * Load callback for comment images that applies a result only while the ImageView's tag still
 * equals the loaded URL. A bitmap whose source is LoadSource.URI is shown through
 * ImageUtils.displayBitmap; any other source goes to the base listener's handling.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imagedisplay.FailReason;
import callback.ImageLoadListener;
import callback.LoadSource;
import app.util.ImageUtils;

class CommentImageListener extends ImageLoadListener<ImageView> {

	CommentImageListener(final CommentImageAdapter.CommentImageHolder holder) {
		super();
		this.holder = holder;
	}

	final CommentImageAdapter.CommentImageHolder holder;

	/**
	 * Left empty, so a failed load does nothing in this listener.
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
