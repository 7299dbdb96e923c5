/*
 * Handles image-load callbacks for ResCommentAdapter rows and shows a bitmap only when the
 * ImageView's tag still equals the requested URI, which the row set during bind. That check
 * discards results for a view that has since been rebound to another image. URI loads go through
 * ImageUtils.displayBitmap, other sources through the base class, and failures are handed to
 * showDrawable.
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
class ResImageLoadListener extends ImageLoadListener {

    final ResCommentAdapter.ResImageHolder holder;

    ResImageLoadListener(ResCommentAdapter.ResImageHolder holder) {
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
        if (imageUri.equals(imageView.getTag())) {
            // Only LoadSource.URI results bypass the base class handling.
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
