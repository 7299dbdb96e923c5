/*
 * Click handler that closes the ConfirmDialog it was given and does nothing else;
 * AppUtils.showExpiredDialog sets it as the left button.
 */
package app.util;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
