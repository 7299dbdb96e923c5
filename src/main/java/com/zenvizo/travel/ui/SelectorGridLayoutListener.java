/*
 * Sizes the selector's image cells once the grid has been laid out. The grid width, stored in the
 * fragment's pendingCount field, minus two spacing gaps is split among three columns.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.zenvizo.travel.R;

class SelectorGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MultiImageSelectorFragment fragment;

    SelectorGridLayoutListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        fragment.pendingCount = fragment.imageGrid.getWidth();
        int space = fragment.getResources().getDimensionPixelOffset(R.dimen.multi_image_space);
        // For example, width 1080 and space 6 give (1080 - 12) / 3 = 356 pixels; integer division
        // drops any remainder.
        int size = (fragment.pendingCount - (space * 2)) / 3;
        fragment.imageAdapter.setImageSize(size);
        // removeOnGlobalLayoutListener exists from Jelly Bean on, older releases only have
        // removeGlobalOnLayoutListener; removing the listener makes the sizing happen once rather
        // than on every layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.imageGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.imageGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
