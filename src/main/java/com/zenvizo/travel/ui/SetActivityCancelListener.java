/*
 * Cancel button handler for a SetActivity confirmation dialog; it only dismisses the dialog and
 * starts nothing else.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class SetActivityCancelListener implements View.OnClickListener {
	final SetActivity activity;
	private final ConfirmDialog dialog;

	SetActivityCancelListener(SetActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
