package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Unlike ResListPageCallback, a network failure always shows the load error, even while the list
 * is empty.
 */
class ResListRequestCallback extends RequestCallback {
	
	final ResListActivity activity;

	ResListRequestCallback(ResListActivity paramResListActivity) {
		this.activity = paramResListActivity;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		activity.showLoadError();
		AppUtils.showToast(this.activity,
				this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		String str = (String) paramNetResponse.content;
		// The response travels with the parse handler, which rereads its content.
		JsonResponseHandler.handleResponse(this.activity, str,
				new ResListParseHandler(this, paramNetResponse), true);
	}
}
