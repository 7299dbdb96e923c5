/*
 * Click handler that only closes the given confirm dialog. The activity reference is stored but
 * the click never reads it.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class CancelDialogClickListener implements View.OnClickListener {
    final NewResActivity activity;
    private final ConfirmDialog dialog;

    CancelDialogClickListener(NewResActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
