/*
 * Click handler for the adult choice in the visitor type dialog: writes "成人" (adult) into the
 * activity's visitor type text, then closes the dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class AdultTypeClickListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final Dialog dialog;

    AdultTypeClickListener(ModifyTravellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.visitorTypeText.setText("成人");
        dialog.dismiss();
    }
}
