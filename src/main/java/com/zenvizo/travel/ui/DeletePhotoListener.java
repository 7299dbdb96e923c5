/*
 * Forwards the photo grid adapter's delete event to the traveller screen by passing the tapped
 * position to the activity's confirmDeletePhoto.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.adapter.PhotoGridAdapter;

class DeletePhotoListener implements PhotoGridAdapter.OnPhotoDeleteListener {

    final ModifyTravellerActivity activity;

    DeletePhotoListener(ModifyTravellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        activity.confirmDeletePhoto(position);
    }
}
