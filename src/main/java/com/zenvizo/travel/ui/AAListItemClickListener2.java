/*
 * Click handler for a confirmation dialog button: it asks the activity to clear the group for the
 * stored person item, then closes the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.model.AAPersonInfo;
import com.zenvizo.travel.widget.ConfirmDialog;

class AAListItemClickListener2 implements View.OnClickListener {

	final AAListActivity activity;

	private final AAPersonInfo item;

	private final ConfirmDialog dialog;

	AAListItemClickListener2(AAListActivity activity, AAPersonInfo item,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.clearGroup(item);
		dialog.dismiss();
	}

}
