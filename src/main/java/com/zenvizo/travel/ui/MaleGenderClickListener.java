/*
 * Submits "gender" with the value "1" through the activity, then closes the dialog;
 * FemaleGenderClickListener sends "0" instead.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class MaleGenderClickListener implements View.OnClickListener {
    final MyMsgActivity activity;
    private final Dialog dialog;

    MaleGenderClickListener(MyMsgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.submitUserField("gender", "1");
        dialog.dismiss();
    }
}
