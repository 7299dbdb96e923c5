package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class ApplyDialogDismissListener implements View.OnClickListener {

	final ApplyActivity activity;
	private final ConfirmDialog dialog;

	ApplyDialogDismissListener(ApplyActivity paramApplyActivity, ConfirmDialog paramConfirmDialog) {
		this.activity = paramApplyActivity;
		this.dialog = paramConfirmDialog;
	}

	@Override
	public void onClick(View paramView) {
		// A click only dismisses the dialog.
		this.dialog.dismiss();
	}
}
