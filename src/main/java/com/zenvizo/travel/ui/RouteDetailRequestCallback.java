package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class RouteDetailRequestCallback extends RequestCallback {
	
	final RouteDetailActivity activity;

	RouteDetailRequestCallback(RouteDetailActivity paramRouteDetailActivity) {
		this.activity = paramRouteDetailActivity;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		// Failure calls reload(), as do both error paths in the parse handler.
		this.activity.reload();
		AppUtils.showToast(
				this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		// The status view is hidden as soon as a body arrives, before parsing.
		this.activity.hideStatus();
		String str = (String) paramNetResponse.content;
		JsonResponseHandler.handleResponse(this.activity, str,
				new RouteDetailParseHandler(this, paramNetResponse), true);
	}
}
