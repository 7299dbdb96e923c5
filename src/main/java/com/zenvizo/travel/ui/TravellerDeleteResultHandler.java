/*
 * Applies the outcome of a deletion. On success it shows a fixed message, removes the traveller
 * from the activity's list and refreshes the adapter.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.model.OrderItem;
import app.util.AppUtils;

class TravellerDeleteResultHandler implements ResponseCallback {
	final TravellerDeleteRequestCallback parent;
	private final OrderItem traveller;

	TravellerDeleteResultHandler(TravellerDeleteRequestCallback parent, OrderItem traveller) {
		this.parent = parent;
		this.traveller = traveller;
	}

	@Override
	public void onException() {
		AppUtils.showToast(parent.activity,
				parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int retCode) throws Exception {
		AppUtils.showToast(parent.activity, "成功删除");
		// List.remove(Object) drops the first element equal to traveller and does nothing if there
		// is none.
		parent.activity.travellers.remove(traveller);
		parent.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		// On failure the list is left unchanged, so the traveller stays visible.
		AppUtils.showToast(parent.activity, message);
	}
}
