/*
 * Click handler for a confirm dialog on the traveller screen that only dismisses the dialog,
 * leaving the pass type and photos unchanged.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class DismissPhotoTypeDialogListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final ConfirmDialog dialog;

    DismissPhotoTypeDialogListener(ModifyTravellerActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
