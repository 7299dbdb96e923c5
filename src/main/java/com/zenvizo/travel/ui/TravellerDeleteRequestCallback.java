package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;
import app.model.OrderItem;
import request.RequestCallback;
import app.util.AppUtils;

/**
 * Carries the traveller being deleted through the request, so the result handler removes that same
 * object.
 */
class TravellerDeleteRequestCallback extends RequestCallback {
	final TravellerListActivity activity;
	private final OrderItem traveller;

	TravellerDeleteRequestCallback(TravellerListActivity activity, OrderItem traveller) {
		this.activity = activity;
		this.traveller = traveller;
	}

	@Override
	public void onFailure(ApiError error, String failMessage) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity,
				activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse response) {
		// The progress dialog closes on every response, before the body is checked for success.
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(
				activity, (String) response.result, new TravellerDeleteResultHandler(this, traveller), true);
	}
}
