/*
 * Avatar callback for a GroupListAdapter row: a finished load is applied only while the
 * ImageView's tag still equals the requested uri, so a row recycled for another binding ignores
 * stale results. Network loads (LoadSource.URI) are shown with a fade, other sources go to the
 * base class handling, and failures are routed to setDrawableIfTagMatches.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import callback.ImageLoadListener;
import callback.LoadSource;
import imagedisplay.FailReason;

import app.util.ImageUtils;

class AvatarLoadListener extends ImageLoadListener {
	final GroupListAdapter.ViewHolder holder;

	AvatarLoadListener(GroupListAdapter.ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadCompleted(View view, String uri,
			Bitmap bitmap, FailReason failReason,
			LoadSource loadSource) {
		setBitmapIfTagMatches((ImageView) view, uri, bitmap,
				failReason, loadSource);
	}

	@Override
	public void onLoadFailed(View view, String uri,
			Drawable drawable) {
		setDrawableIfTagMatches((ImageView) view, uri, drawable);
	}

	public void setBitmapIfTagMatches(ImageView imageView,
			String uri, Bitmap bitmap, FailReason failReason,
			LoadSource loadSource) {
		if (uri.equals(imageView.getTag()))
			if (LoadSource.URI == loadSource){
				ImageUtils.displayWithFade(imageView, bitmap);
			}else{
				super.onLoadCompleted(imageView, uri, bitmap,
						failReason, loadSource);
			}
	}

	public void setDrawableIfTagMatches(ImageView imageView,
			String uri, Drawable drawable) {
	}
}
