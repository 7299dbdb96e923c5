/*
 * Click handler for the other choice: stores "other" as the current pass type, has the activity
 * update its pass type view and reload photos, then dismisses the dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class OtherTypeClickListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final Dialog dialog;

    OtherTypeClickListener(ModifyTravellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.currentPassType = "other";
        activity.updatePassTypeView();
        activity.loadPhotos();
        dialog.dismiss();
    }
}
