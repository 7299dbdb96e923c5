/*
 * Receives the HTTP result of the club account request for SelectListActivity. A network failure
 * shows the error state and a toast, while a success hides the status view and hands the body to
 * ClubAccountResultHandler.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

class ClubAccountRequestCallback extends RequestCallBack {
	final SelectListActivity activity;

	ClubAccountRequestCallback(SelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String failMessage) {
		activity.showError();
		AppUtils.showToast(activity,
				activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.hideStatus();
		// The callback is raw-typed, so result arrives as Object and is cast to the String body.
		JsonResponseHandler.handleResponse(
				activity, (String) response.result, new ClubAccountResultHandler(this, response), true);
	}
}
