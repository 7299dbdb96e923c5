/*
 * Opens the bill editor in "person_add" mode with an empty value, then closes the dialog the
 * option was chosen from.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class PersonAddListener implements View.OnClickListener {

	private final Dialog dialog;
	final BillCategoryActivity activity;

	PersonAddListener(BillCategoryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.openBillEditor("person_add", "");
		dialog.dismiss();
	}

}
