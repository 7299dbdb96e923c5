/*
 * Image-load callback for photo cells. A completed load is shown only if its url still equals the
 * ImageView's tag. Bitmaps whose LoadSource is URI are shown through ImageUtils.displayWithFade,
 * and all others go to the base class's onLoadCompleted. Failed loads are routed to showDrawable.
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

/**
 * 加载图片的监听器
 *
 */
class PhotoLoadListener extends ImageLoadListener {

    final PhotoGridAdapter.PhotoHolder holder;

    PhotoLoadListener(PhotoGridAdapter.PhotoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadCompleted(View view, String url, Bitmap bitmap, FailReason reason, LoadSource source) {
        this.showBitmap((ImageView) view, url, bitmap, reason, source);
    }

    @Override
    public void onLoadFailed(View view, String url, Drawable defDrawable) {
        this.showDrawable((ImageView) view, url, defDrawable);
    }

    public void showBitmap(ImageView view, String url, Bitmap bitmap, FailReason reason, LoadSource source) {
        // url is the receiver of equals, so a null tag never matches, and a mismatch leaves the
        // view as it is.
        if (url.equals(view.getTag())) {
            if (LoadSource.URI == source) {
                ImageUtils.displayWithFade(view, bitmap);
            } else {
                super.onLoadCompleted(view, url, bitmap, reason, source);
            }
        }
    }

    /**
     * The failed load ends here, so the base class's onLoadFailed is not called.
     */
    public void showDrawable(ImageView view, String url, Drawable defDrawable) {

    }
}
