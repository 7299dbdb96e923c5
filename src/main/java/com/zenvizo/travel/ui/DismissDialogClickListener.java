/*
 * Click handler that closes the given dialog and does nothing else; the activity field is never
 * read.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MyMsgActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener(MyMsgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
