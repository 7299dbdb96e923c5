/*
 * Confirm handler for deleting one traveller. It holds the traveller chosen when the dialog was
 * built, asks TravellerListActivity to delete it, and then dismisses the dialog.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.model.OrderItem;
import com.zenvizo.travel.widget.ConfirmDialog;

class TravellerDeleteConfirmListener implements View.OnClickListener {
	final TravellerListActivity activity;
	private final OrderItem traveller;
	private final ConfirmDialog dialog;

	TravellerDeleteConfirmListener(TravellerListActivity activity, OrderItem traveller, ConfirmDialog dialog) {
		this.activity = activity;
		this.traveller = traveller;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.deleteTraveller(traveller);
		dialog.dismiss();
	}
}
