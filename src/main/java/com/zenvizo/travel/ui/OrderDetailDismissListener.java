/*
 * Click handler that only dismisses the given confirm dialog on the order detail screen; the
 * activity field is not read.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class OrderDetailDismissListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    private final ConfirmDialog dialog;

    OrderDetailDismissListener(OrderDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
