package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ResDetailRequestCallback extends RequestCallback {

	final ResDetailActivity activity;
	
	ResDetailRequestCallback(ResDetailActivity paramResDetailActivity) {
		this.activity = paramResDetailActivity;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		// Failure calls refresh() instead of hideStatus(). The parse handler does the same on its
		// error paths.
		this.activity.refresh();
		AppUtils.showToast(
				this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		this.activity.hideStatus();

		String str = (String) paramNetResponse.content;
		// The NetResponse is passed along because the parse handler rereads its content.
		JsonResponseHandler.handleResponse(this.activity, str,
				new ResDetailParseHandler(this, paramNetResponse), true);
	}
}
