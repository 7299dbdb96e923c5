/*
 * Click handler for the cancel button of the traveller screen's type dialog: it only dismisses the
 * dialog, so no activity field changes.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class CancelTypeDialogListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final Dialog dialog;

    CancelTypeDialogListener(ModifyTravellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
