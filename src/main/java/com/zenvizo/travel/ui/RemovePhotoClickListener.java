/*
 * Confirm button handler for removing a photo: deletes the entry at the stored position from the
 * traveller's photo list, refreshes the grid adapter, then closes the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class RemovePhotoClickListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final int position;
    private final ConfirmDialog dialog;

    RemovePhotoClickListener(ModifyTravellerActivity activity, int position, ConfirmDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the handler was built, so it indexes the list as it stood
        // then.
        activity.photoList.remove(position);
        activity.photoAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
