package com.zenvizo.travel.ui;

import exception.ApiError;
import app.json.JsonResponseHandler;
import net.NetResponse;
import request.RequestCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Callback for the group-detail request. Errors call reloadDetail and show the network toast;
 * success goes to BillGroupDetailParser.
 */
class BillGroupDetailCallback extends RequestCallback {

	final BillGroupDetailActivity activity;

	BillGroupDetailCallback(BillGroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ApiError error, String message) {
		activity.reloadDetail();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse result) {
		activity.hideStatus();
		JsonResponseHandler.handleResponse(activity, (String) result.body, new BillGroupDetailParser(this, result), true);
	}

}
