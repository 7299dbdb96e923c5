/*
 * Click handler for one choice in a ConfirmDialog. It submits the key and value it was built with
 * through submitBill, then closes the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class BillCategoryPickListener implements View.OnClickListener {

	private final String key;
	private final String value;
	private final ConfirmDialog dialog;
	final BillCategoryActivity activity;

	BillCategoryPickListener(BillCategoryActivity activity, String key, String value, ConfirmDialog dialog) {
		this.activity = activity;
		this.key = key;
		this.value = value;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// key and value are fixed at construction, so each option needs its own listener.
		activity.submitBill(key, value);
		dialog.dismiss();
	}
}
