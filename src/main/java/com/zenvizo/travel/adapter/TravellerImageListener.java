package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imagedisplay.FailReason;
import callback.ImageLoadListener;
import callback.LoadSource;
import app.util.ImageUtils;

/**
 * Callback for a traveller's two photos. While the view's tag still equals the URL, it fades in
 * URI-loaded bitmaps and defers other sources to the base listener.
 */
class TravellerImageListener extends ImageLoadListener<ImageView> {

	TravellerImageListener(final TravellerAdapter.TravellerHolder holder) {
		super();
		this.holder = holder;
	}

	final TravellerAdapter.TravellerHolder holder;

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
