/*
 * Load callback tied to a PhotoPagerAdapter that applies both completion and failure only while
 * the ImageView's tag equals the loaded URI, so a view since given another URL ignores stale
 * results. Results whose source is LoadSource.URI are drawn through ImageUtils.displayBitmap,
 * other sources through the base class.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import callback.ImageLoadListener;
import callback.LoadSource;
import imagedisplay.FailReason;
import app.util.ImageUtils;

class PhotoPagerImageListener extends ImageLoadListener<ImageView> {
    final PhotoPagerAdapter adapter;

    PhotoPagerImageListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, String imageUri, Bitmap loadedImage, FailReason failReason, LoadSource loadSource) {
        if (imageUri.equals(imageView.getTag())) {
            if (LoadSource.URI == loadSource) {
                ImageUtils.displayBitmap(imageView, loadedImage);
            } else {
                super.onLoadCompleted(imageView, imageUri, loadedImage, failReason, loadSource);
            }
        }
    }

    @Override
    public void onLoadFailed(ImageView imageView, String imageUri, Drawable loadedDrawable) {
        // When the tag still matches, failures go to the base class handling; when it does not,
        // nothing happens.
        if (imageUri.equals(imageView.getTag())) {
            super.onLoadFailed(imageView, imageUri, loadedDrawable);
        }
    }
}
