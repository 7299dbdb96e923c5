package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;
import request.RequestCallback;
import app.util.AppUtils;

/**
 * Network callback for the label search; every failure closes the page instead of showing an error
 * state.
 */
class SingleLabelSearchRequestCallback extends RequestCallback {
	final SingleLabelSearchActivity activity;

	SingleLabelSearchRequestCallback(SingleLabelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(ApiError error, String failMessage) {
		activity.closePage();
		AppUtils.showToast(activity,
				activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse response) {
		// Status is cleared before parsing; SingleLabelSearchResultHandler reports server and
		// parse errors.
		activity.hideStatus();
		JsonResponseHandler.handleResponse(
				activity, (String) response.result, new SingleLabelSearchResultHandler(this, response), true);
	}
}
