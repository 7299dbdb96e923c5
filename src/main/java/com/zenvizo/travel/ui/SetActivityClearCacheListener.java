/*
 * Confirm handler that closes the dialog and then starts a new ClearCacheTask, an inner class
 * bound to this SetActivity, through execute(). Each tap creates a fresh task.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class SetActivityClearCacheListener implements View.OnClickListener {
	final SetActivity activity;
	private final ConfirmDialog dialog;

	SetActivityClearCacheListener(SetActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.new ClearCacheTask().execute();
	}
}
