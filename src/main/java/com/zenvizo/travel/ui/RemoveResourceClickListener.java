/*
 * Confirm handler for deleting one picked photo: removes the entry at position from photoList,
 * refreshes the adapter and closes the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class RemoveResourceClickListener implements View.OnClickListener {
    final NewResActivity activity;
    private final int position;
    private final ConfirmDialog dialog;

    RemoveResourceClickListener(NewResActivity activity, int position, ConfirmDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // position is an int, so List.remove(int) removes by index. It must still lie within
        // photoList, or IndexOutOfBoundsException is thrown.
        activity.photoList.remove(position);
        activity.photoAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
