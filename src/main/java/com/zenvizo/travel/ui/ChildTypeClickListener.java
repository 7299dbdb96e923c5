/*
 * Click handler for the child choice in the visitor type dialog: writes "儿童" (child) into the
 * activity's visitor type text, then closes the dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class ChildTypeClickListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final Dialog dialog;

    ChildTypeClickListener(ModifyTravellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.visitorTypeText.setText("儿童");
        dialog.dismiss();
    }
}
