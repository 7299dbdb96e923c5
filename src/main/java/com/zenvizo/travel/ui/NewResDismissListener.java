/*
 * Closes the given confirm dialog on click and does nothing else; the activity reference is held
 * but not used.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class NewResDismissListener implements View.OnClickListener {
    final NewResActivity activity;
    private final ConfirmDialog dialog;

    NewResDismissListener(NewResActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
