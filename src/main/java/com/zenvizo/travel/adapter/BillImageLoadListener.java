/*
 * Receives image-load callbacks for a TravellerAdapter row and shows the bitmap only if the
 * ImageView still carries the requested URI as its tag. When rows set that tag before loading, the
 * check keeps a recycled view from showing a picture that was requested for an earlier row. Loads
 * from a URI go through ImageUtils.displayBitmap and other sources through the base class, while
 * failure callbacks are passed to showDrawable.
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

/**
 * 监听图片加载
 */
class BillImageLoadListener extends ImageLoadListener {

    final TravellerAdapter.TravellerHolder holder;

    BillImageLoadListener(TravellerAdapter.TravellerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String imageUri, Bitmap loadedImage,
                                FailReason fail, LoadSource from) {
        showLoadedImage((ImageView) view, imageUri, loadedImage, fail, from);
    }

    @Override
    public void onLoadFailed(View view, String imageUri, Drawable loadedImage) {
        showDrawable((ImageView) view, imageUri, loadedImage);
    }

    public void showLoadedImage(ImageView imageView, String imageUri, Bitmap loadedImage,
                                FailReason fail, LoadSource from) {
        // equals is called on imageUri, so a null tag simply fails the comparison.
        if (imageUri.equals(imageView.getTag())) {
            if (LoadSource.URI == from) {
                ImageUtils.displayBitmap(imageView, loadedImage);
            } else {
                super.onLoadCompleted(imageView, imageUri, loadedImage, fail, from);
            }
        }
    }

    public void showDrawable(ImageView imageView, String imageUri, Drawable loadedImage) {

    }
}
