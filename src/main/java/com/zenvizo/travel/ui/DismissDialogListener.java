/*
 * Closes the Dialog it was built with when clicked; BillCategoryActivity is not touched.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	private final Dialog dialog;
	final BillCategoryActivity activity;

	DismissDialogListener(BillCategoryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
