/*
 * Click handler that asks OrderDetailActivity to cancel the order and then dismisses the given
 * ConfirmDialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class DialogCancelListener implements View.OnClickListener {

    private final ConfirmDialog dialog;
    final OrderDetailActivity activity;

    DialogCancelListener(OrderDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancelOrder runs first; if it throws, the dialog stays open.
        activity.cancelOrder();
        dialog.dismiss();
    }
}
