package com.zenvizo.travel.ui;

import exception.ApiError;
import app.json.JsonResponseHandler;
import net.NetResponse;
import request.RequestCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Callback for the delete request. The progress dialog is closed on both outcomes before any toast
 * or parsing.
 */
class BillCategoryDeleteCallback extends RequestCallback {

	final BillCategoryActivity activity;

	BillCategoryDeleteCallback(BillCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ApiError error, String message) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse result) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(activity, (String) result.body, new BillCategoryDeleteParser(this, result), true);
	}

}
