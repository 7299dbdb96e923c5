/*
 * Handles the confirm button of a dialog. It opens the activity's editor for the item name and
 * value captured when the dialog was built, then closes that dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;

class BillCategoryConfirmListener implements View.OnClickListener {

	final BillCategoryActivity activity;
	private final String itemName;
	private final String itemValue;
	private final Dialog dialog;
	
	BillCategoryConfirmListener(BillCategoryActivity activity, String itemName, String itemValue, Dialog dialog){
		this.activity = activity;
		this.itemName = itemName;
		this.itemValue = itemValue;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.openEditorByType(this.itemName, this.itemValue);
		this.dialog.dismiss();
	}

}
