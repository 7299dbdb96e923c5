/*
 * Click handler for a confirmation dialog button: it submits the application through ApplyActivity
 * first and only then dismisses the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class ApplyActivitySubmitListener implements View.OnClickListener {
	final ApplyActivity activity;
	private final ConfirmDialog dialog;

	ApplyActivitySubmitListener(ApplyActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.submitApply();
		dialog.dismiss();
	}
}
