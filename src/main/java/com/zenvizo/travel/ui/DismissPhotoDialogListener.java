/*
 * Click handler for a confirm dialog on the traveller screen that only dismisses the dialog,
 * leaving the photo list and other activity state unchanged.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class DismissPhotoDialogListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final ConfirmDialog dialog;

    DismissPhotoDialogListener(ModifyTravellerActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
