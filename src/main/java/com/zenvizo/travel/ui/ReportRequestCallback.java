package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Network callback for the report save, hosted by RemarkActivity. Both outcomes close the progress
 * dialog first, and a success body goes to ReportSaveHandler.
 */
class ReportRequestCallback extends RequestCallBack {

	final RemarkActivity activity;

	ReportRequestCallback(RemarkActivity paramContext) {
		this.activity = paramContext;
	}

	@Override
	public void onFailure(HttpException paramApiError, String paramString) {
		this.activity.dismissProgressDialog();
		AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo paramNetResponse) {
		this.activity.dismissProgressDialog();
		String str = (String) paramNetResponse.result;
		JsonResponseHandler.handleResponse(this.activity, str, new ReportSaveHandler(this), true);
	}
}
