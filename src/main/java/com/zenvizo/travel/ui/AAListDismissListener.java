/*
 * Click handler built with a list activity and a confirm dialog; a click closes that dialog and
 * does nothing else, so the activity is left as it was.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class AAListDismissListener implements View.OnClickListener {

    final AAListActivity activity;
    private final ConfirmDialog dialog;

    AAListDismissListener(AAListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
