package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Network callback for the report save, hosted by RemarkActivity. Both outcomes close the progress
 * dialog first, and a success body goes to ReportSaveHandler.
 */
class ReportRequestCallback extends RequestCallback {

	final RemarkActivity activity;

	ReportRequestCallback(RemarkActivity paramContext) {
		this.activity = paramContext;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		this.activity.dismissProgressDialog();
		AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		this.activity.dismissProgressDialog();
		String str = (String) paramNetResponse.content;
		JsonResponseHandler.handleResponse(this.activity, str, new ReportSaveHandler(this), true);
	}
}
