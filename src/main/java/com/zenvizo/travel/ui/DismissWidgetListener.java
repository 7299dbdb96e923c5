/*
 * Closes the ConfirmDialog it was built with when clicked, with no other change to
 * BillCategoryActivity.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class DismissWidgetListener implements View.OnClickListener {

	private final ConfirmDialog dialog;
	final BillCategoryActivity activity;

	DismissWidgetListener(BillCategoryActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
