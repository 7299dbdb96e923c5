/*
 * Receives the HTTP result of a submission started from ResListActivity. The progress dialog is
 * always dismissed first. A failure then shows the network error toast, and a reply goes through
 * JsonResponseHandler to a SubmitParseHandler that also receives the ResponseInfo.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class SubmitRequestCallback extends RequestCallBack {

	final ResListActivity activity;

	SubmitRequestCallback(ResListActivity activity) {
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
		JsonResponseHandler.handleResponse(this.activity, (String) response.result,
				new SubmitParseHandler(this, response), true);
	}
}
