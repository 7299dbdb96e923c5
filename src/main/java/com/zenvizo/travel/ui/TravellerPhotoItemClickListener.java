/*
 * Handles taps on the traveller photo grid, where the cell one past the last photo adds a photo.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;

class TravellerPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final ModifyTravellerActivity activity;

    TravellerPhotoItemClickListener(ModifyTravellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position equal to the list size is that trailing cell; with 1 photo, position 0 is the
        // photo and position 1 adds.
        if (position == activity.photoList.size()) {
            // Adding is allowed only while fewer than 2 photos exist; at 2, the toast "最多添加2张照片"
            // (at most 2 photos) is shown instead.
            if (2 > activity.photoList.size()) {
                activity.openImageSelector();
            } else {
                AppUtils.showToast(activity, "最多添加2张照片");
            }
        } else {
            activity.openPhotoBrowser(position);
        }
    }
}
