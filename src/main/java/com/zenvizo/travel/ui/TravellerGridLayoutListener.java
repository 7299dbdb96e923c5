/*
 * Sizes the traveller screen's photo cells once the grid is laid out: four columns share the grid
 * width minus three gaps, and the listener then removes itself.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.zenvizo.travel.R;

class TravellerGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ModifyTravellerActivity activity;

    TravellerGridLayoutListener(ModifyTravellerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {
        int width = activity.photoGrid.getWidth();
        int space = activity.getResources().getDimensionPixelOffset(R.dimen.add_photo_space);
        space *= 3;
        // For example, width 1000 and space 10 give (1000 - 30) / 4 = 242 pixels, with any
        // remainder dropped.
        int size = (width - space) / 4;
        activity.photoAdapter.setImageSize(size);
        // The newer remove method exists from Jelly Bean on; removal keeps the sizing to a single
        // run instead of every layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.photoGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.photoGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
