package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ResListPageCallback extends RequestCallback {
	
	final ResListActivity activity;

	ResListPageCallback(ResListActivity paramResListActivity) {
		this.activity = paramResListActivity;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		// With nothing loaded yet, a network failure falls back to cached resources without a
		// toast. With items shown, it shows the load error instead.
		if (this.activity.resList.size() == 0) {
			this.activity.loadCachedResources();
			this.activity.hideLoading();
		} else {
			this.activity.showLoadError();
			AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
		}
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		String str = (String) paramNetResponse.content;
		JsonResponseHandler.handleResponse(this.activity, str,
				new ResListPageParseHandler(this, paramNetResponse), true);
	}
}
