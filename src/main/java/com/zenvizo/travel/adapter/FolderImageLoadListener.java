/*
 * Image-load callback for folder cover thumbnails that routes completed loads to showBitmap and
 * failed loads to showDrawable.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import callback.ImageLoadListener;
import callback.LoadSource;
import app.util.ImageUtils;
import imagedisplay.FailReason;

class FolderImageLoadListener extends ImageLoadListener{
	final FolderListAdapter.FolderViewHolder holder;

	FolderImageLoadListener(FolderListAdapter.FolderViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onLoadCompleted(View view, String imageUri, Bitmap loadedBitmap, FailReason loadedFailReason, LoadSource from) {
		this.showBitmap((ImageView) view, imageUri, loadedBitmap, loadedFailReason, from);
	}	

	@Override
	public void onLoadFailed(View view, String imageUri, Drawable loadedPhotoDrawable) {
		this.showDrawable((ImageView) view, imageUri, loadedPhotoDrawable);
	}
	
	public void showBitmap(ImageView imageView, String imageUri, Bitmap loadedBitmap, FailReason loadedFailReason, LoadSource from) {
		// Ignore results for views that were recycled to another image
		if (imageUri.equals(imageView.getTag())) {
			// Bitmaps whose source is LoadSource.URI are set directly through ImageUtils; results
			// from any other source fall through to the base ImageLoadListener handling.
			if (LoadSource.URI == from) {
				ImageUtils.setBitmap(imageView, loadedBitmap);
			} else {
				super.onLoadCompleted(imageView, imageUri, loadedBitmap, loadedFailReason, from);
			}
		}
	}

	/**
	 * A failed load changes nothing in the view here, so whatever the loader already shows stays
	 * in place.
	 */
	public void showDrawable(ImageView imageView, String imageUri, Drawable loadedPhotoDrawable) {
		// Intentionally does nothing
	}
}
