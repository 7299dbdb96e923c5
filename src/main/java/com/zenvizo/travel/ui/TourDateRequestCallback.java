package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;
import request.RequestCallback;
import app.util.AppUtils;

/**
 * Network callback for tour dates. Failures only hide the loading view and show a toast.
 */
class TourDateRequestCallback extends RequestCallback {
	final TourDateActivity activity;

	TourDateRequestCallback(TourDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(ApiError error, String failMessage) {
		activity.hideLoading();
		AppUtils.showToast(activity,
				activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse response) {
		// Status is cleared before parsing; TourDateResultHandler reports server and parse errors.
		activity.hideStatus();
		JsonResponseHandler.handleResponse(
				activity, (String) response.result, new TourDateResultHandler(this, response), true);
	}
}
