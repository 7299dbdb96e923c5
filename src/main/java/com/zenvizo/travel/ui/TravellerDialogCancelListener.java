/*
 * Cancel handler for a TravellerListActivity confirmation dialog that only dismisses the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class TravellerDialogCancelListener implements View.OnClickListener {
	final TravellerListActivity activity;
	private final ConfirmDialog dialog;

	TravellerDialogCancelListener(TravellerListActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
