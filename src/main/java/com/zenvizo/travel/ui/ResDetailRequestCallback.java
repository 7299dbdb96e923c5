/*
 * First stage of loading a resource's detail page. A transport failure calls refresh() on
 * ResDetailActivity and shows the network error toast. A reply hides the status view and hands the
 * body to JsonResponseHandler with a ResDetailParseHandler.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ResDetailRequestCallback extends RequestCallBack {

	final ResDetailActivity activity;
	
	ResDetailRequestCallback(ResDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		this.activity.refresh();
		AppUtils.showToast(
				this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// The status view is hidden before parsing, so it is gone whatever the parse handler later
		// reports.
		this.activity.hideStatus();

		// The ResponseInfo is passed along because the parse handler rereads its result.
		JsonResponseHandler.handleResponse(this.activity, (String) response.result,
				new ResDetailParseHandler(this, response), true);
	}
}
