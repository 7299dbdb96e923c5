/*
 * Confirm button handler: closes its dialog first, then asks the activity to request the photo
 * configuration for the stored item, the same call the submit result makes with a certificate id.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class ConfirmCertificateClickListener implements View.OnClickListener {

    final ModifyTravellerActivity activity;

    private final ConfirmDialog dialog;
    private final String item;

    ConfirmCertificateClickListener(ModifyTravellerActivity activity, ConfirmDialog dialog, String item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestPhotoConfig(this.item);
    }
}
