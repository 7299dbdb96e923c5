package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class RemarkRequestCallback extends RequestCallback {

	final RemarkActivity activity;

	RemarkRequestCallback(RemarkActivity paramContext) {
		this.activity = paramContext;
	}
	
	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		// The progress dialog is closed on both outcomes, before any toast or parsing.
		this.activity.dismissProgressDialog();
		AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		this.activity.dismissProgressDialog();
		String str = (String) paramNetResponse.content;
		// RemarkSaveHandler reports the parsed outcome.
		JsonResponseHandler.handleResponse(this.activity, str, new RemarkSaveHandler(this), true);
	}
}
