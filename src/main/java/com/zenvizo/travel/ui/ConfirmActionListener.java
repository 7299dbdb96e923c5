/*
 * Passes the stored key and value to confirmDelete on BillCategoryActivity, then closes the
 * dialog. The pair is fixed at construction, so each deletable entry needs its own listener.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class ConfirmActionListener implements View.OnClickListener {

	private final String key;
	private final String value;
	private final Dialog dialog;
	final BillCategoryActivity activity;

	ConfirmActionListener(BillCategoryActivity activity, String key, String value, Dialog dialog) {
		this.activity = activity;
		this.key = key;
		this.value = value;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.confirmDelete(key, value);
		dialog.dismiss();
	}

}
