package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import callback.ImageLoadListener;
import callback.LoadSource;
import imagedisplay.FailReason;

import app.util.ImageUtils;

/**
 * Avatar callback that draws a result only while the view's tag still equals the loaded string.
 * This assumes the target view is an ImageView.
 */
class AvatarLoadListener extends ImageLoadListener {
	final GroupListAdapter.ViewHolder holder;

	AvatarLoadListener(GroupListAdapter.ViewHolder paramViewHolder) {
		this.holder = paramViewHolder;
	}

	@Override
	public void onLoadCompleted(View paramView, String paramString,
			Bitmap paramBitmap, FailReason paramFailReason,
			LoadSource paramLoadSource) {
		setBitmapIfTagMatches((ImageView) paramView, paramString, paramBitmap,
				paramFailReason, paramLoadSource);
	}

	@Override
	public void onLoadFailed(View paramView, String paramString,
			Drawable paramDrawable) {
		setDrawableIfTagMatches((ImageView) paramView, paramString, paramDrawable);
	}

	public void setBitmapIfTagMatches(ImageView paramImageView,
			String paramString, Bitmap paramBitmap, FailReason paramFailReason,
			LoadSource paramLoadSource) {
		// A different tag means the view now belongs to another row, so the result is dropped. URI
		// loads fade in, and other sources use ImageLoadListener's default handling.
		if (paramString.equals(paramImageView.getTag()))
			if (LoadSource.URI == paramLoadSource){
				ImageUtils.displayWithFade(paramImageView, paramBitmap);
			}else{
				super.onLoadCompleted(paramImageView, paramString, paramBitmap,
						paramFailReason, paramLoadSource);
			}
	}

	public void setDrawableIfTagMatches(ImageView paramImageView,
			String paramString, Drawable paramDrawable) {
	}
}
