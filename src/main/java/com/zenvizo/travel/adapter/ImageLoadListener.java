/*
 * Receives async load results for a grid cell and shows them only if the cell still carries that
 * uri as its tag. Bitmaps loaded from a uri fade in through ImageUtils. Results from any other
 * source fall back to the base listener's onLoadCompleted. Load failures go to displayDrawable.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imagedisplay.FailReason;
import callback.LoadSource;
import app.util.ImageUtils;

class ImageLoadListener extends callback.ImageLoadListener {
    final ImageListAdapter.ImageViewHolder holder;

    ImageLoadListener(ImageListAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String imageUri, Bitmap loadedImage, FailReason failReason, LoadSource loadedFrom) {
        displayBitmap((ImageView)view, imageUri, loadedImage, failReason, loadedFrom);
    }

    @Override
    public void onLoadFailed(View view, String imageUri, Drawable placeholder) {
        displayDrawable((ImageView)view, imageUri, placeholder);
    }

    public void displayBitmap(ImageView imageView, String imageUri, Bitmap loadedImage, FailReason failReason, LoadSource loadedFrom) {
        // Skip the result if the view has since been bound to another uri
        if (imageUri.equals(imageView.getTag())) {
            if (LoadSource.URI == loadedFrom) {
                ImageUtils.displayWithFade(imageView, loadedImage);
            } else {
                // Calls the super version directly, because this class's own onLoadCompleted would
                // route straight back into displayBitmap.
                super.onLoadCompleted(imageView, imageUri, loadedImage, failReason, loadedFrom);
            }
        }
    }

    public void displayDrawable(ImageView imageView, String imageUri, Drawable placeholder) {
    }
}
