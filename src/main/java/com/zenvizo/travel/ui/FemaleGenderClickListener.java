/*
 * Submits the user field "gender" with the value "0" through the activity, then closes the choice
 * dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class FemaleGenderClickListener implements View.OnClickListener {
    final MyMsgActivity activity;
    private final Dialog dialog;

    FemaleGenderClickListener(MyMsgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // MaleGenderClickListener sends "1" for the same field.
        activity.submitUserField("gender", "0");
        dialog.dismiss();
    }
}
