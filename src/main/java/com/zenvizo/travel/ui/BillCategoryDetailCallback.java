package com.zenvizo.travel.ui;

import exception.ApiError;
import app.json.JsonResponseHandler;
import net.NetResponse;
import request.RequestCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Callback for the detail-list request; errors reset the screen and show the network-error toast.
 */
class BillCategoryDetailCallback extends RequestCallback {

	final BillCategoryActivity activity;

	BillCategoryDetailCallback(BillCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ApiError error, String message) {
		activity.refreshAfterAction();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse result) {
		activity.hideStatus();
		// The parser keeps result and reads the body again when the response reports success.
		JsonResponseHandler.handleResponse(activity, (String) result.body, new BillCategoryDetailParser(this, result), true);
	}

}
