/*
 * Click handler for the home screen's confirm dialog that only dismisses the dialog; unlike
 * HomeClearListener, it does not open login.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class HomeDismissListener implements View.OnClickListener {

    final HomeActivity activity;
    private final ConfirmDialog dialog;

    HomeDismissListener(HomeActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
