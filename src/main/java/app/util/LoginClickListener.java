/*
 * Click handler for the right button of the expired-account dialog: it starts LoginActivity
 * through AppUtils.openActivity, then dismisses the dialog it was given.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.zenvizo.travel.ui.LoginActivity;
import com.zenvizo.travel.widget.ConfirmDialog;

class LoginClickListener implements View.OnClickListener {
    /**
     * Context used to start the login screen, kept for as long as the listener lives.
     */
    private final Context context;
    private final ConfirmDialog dialog;

    LoginClickListener(Context context, ConfirmDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(context, LoginActivity.class);
        dialog.dismiss();
    }
}
