/*
 * Click handler for a confirm dialog: closes the dialog first, then calls the activity's
 * submitPhotoInfo with the string it was built with.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class ConfirmDialogClickListener implements View.OnClickListener {
    final NewResActivity activity;
    private final ConfirmDialog dialog;
    private final String field;

    ConfirmDialogClickListener(NewResActivity activity, ConfirmDialog dialog, String field) {
        this.activity = activity;
        this.dialog = dialog;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitPhotoInfo(field);
    }
}
