/*
 * Button handler that only dismisses the given ConfirmDialog and has no other effect on
 * SetActivity.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class SetActivityDismissListener implements View.OnClickListener {
	final SetActivity activity;
	private final ConfirmDialog dialog;

	SetActivityDismissListener(SetActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
