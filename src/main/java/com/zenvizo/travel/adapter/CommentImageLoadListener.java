/*
 * Completion callback for avatar loads in comment rows, which draws a result only while the
 * ImageView's tag still equals the loaded URI. Results whose source is LoadSource.URI are drawn
 * through ImageUtils.displayBitmap; any other source falls back to the base class handling.
 */
package com.zenvizo.travel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import callback.ImageLoadListener;
import callback.LoadSource;
import imagedisplay.FailReason;
import app.util.ImageUtils;

class CommentImageLoadListener extends ImageLoadListener<ImageView> {
    final CommentAdapter.CommentViewHolder holder;

    CommentImageLoadListener(CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, String imageUri, Bitmap loadedImage, FailReason failReason, LoadSource loadSource) {
        // bind sets the tag before loading, so a mismatch means the row now shows another comment
        // and this bitmap is dropped.
        if (imageUri.equals(imageView.getTag())) {
            if (LoadSource.URI == loadSource) {
                ImageUtils.displayBitmap(imageView, loadedImage);
            } else {
                super.onLoadCompleted(imageView, imageUri, loadedImage, failReason, loadSource);
            }
        }
    }

    /**
     * Empty override: a failed load skips the base class handling and leaves the view as it is,
     * which is the loading image set in CommentAdapter.
     */
    @Override
    public void onLoadFailed(ImageView imageView, String imageUri, Drawable loadedDrawable) {
    }
}
