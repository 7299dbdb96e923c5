package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class SubmitRequestCallback extends RequestCallback {

	final ResListActivity activity;

	SubmitRequestCallback(ResListActivity paramResListActivity) {
		this.activity = paramResListActivity;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		// The dialog is closed on both outcomes before any toast or parsing, so an error never
		// leaves it open.
		this.activity.dismissProgressDialog();
		AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		// SubmitParseHandler handles the body.
		this.activity.dismissProgressDialog();
		String str = (String) paramNetResponse.content;
		JsonResponseHandler.handleResponse(this.activity, str,
				new SubmitParseHandler(this, paramNetResponse), true);
	}
}
