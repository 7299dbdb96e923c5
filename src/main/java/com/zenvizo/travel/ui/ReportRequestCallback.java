/*
 * Receives the HTTP result of a report save for RemarkActivity. The progress dialog is always
 * dismissed first. A transport failure then shows the network error toast, and a reply body is
 * passed to JsonResponseHandler with a ReportSaveHandler.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ReportRequestCallback extends RequestCallBack {

	final RemarkActivity activity;

	ReportRequestCallback(RemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		this.activity.dismissProgressDialog();
		AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		this.activity.dismissProgressDialog();
		// The cast needs response.result to be a String; any other result type throws
		// ClassCastException.
		JsonResponseHandler.handleResponse(this.activity, (String) response.result, new ReportSaveHandler(this), true);
	}
}
