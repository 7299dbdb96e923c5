/*
 * Click handler that closes the ConfirmDialog it was built with. It keeps the ApplyActivity
 * reference but does nothing else on a click.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class ApplyDialogDismissListener implements View.OnClickListener {

	final ApplyActivity activity;
	private final ConfirmDialog dialog;

	ApplyDialogDismissListener(ApplyActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
