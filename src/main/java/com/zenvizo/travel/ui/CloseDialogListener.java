/*
 * Click handler whose only effect is dismissing the given dialog; the traveller screen's fields
 * and lists stay as they were.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final Dialog dialog;

    CloseDialogListener(ModifyTravellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
