/*
 * On a dialog button click, opens the login screen from the home activity and then dismisses the
 * dialog, in that order.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class HomeClearListener implements View.OnClickListener {

    final HomeActivity activity;
    private final ConfirmDialog dialog;

    HomeClearListener(HomeActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.openLogin();
        dialog.dismiss();
    }
}
