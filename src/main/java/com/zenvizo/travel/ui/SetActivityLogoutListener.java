/*
 * Confirm handler for logging out. It closes the dialog, clears the login through AppUtils.logout,
 * and only after that sends SetActivity to its home screen.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.util.AppUtils;
import com.zenvizo.travel.widget.ConfirmDialog;

class SetActivityLogoutListener implements View.OnClickListener {
	final SetActivity activity;
	private final ConfirmDialog dialog;

	SetActivityLogoutListener(SetActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		AppUtils.logout(activity);
		activity.gotoHome();
	}
}
