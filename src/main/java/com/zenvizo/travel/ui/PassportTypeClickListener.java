/*
 * Click handler for the passport choice: stores "passport" as the current pass type, has the
 * activity update its pass type view and reload photos, then dismisses the dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class PassportTypeClickListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final Dialog dialog;

    PassportTypeClickListener(ModifyTravellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.currentPassType = "passport";
        activity.updatePassTypeView();
        activity.loadPhotos();
        dialog.dismiss();
    }
}
