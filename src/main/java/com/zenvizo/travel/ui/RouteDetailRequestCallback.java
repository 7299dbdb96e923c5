/*
 * Receives the route-detail HTTP result. A transport failure calls reload() on RouteDetailActivity
 * and shows the network error toast. A reply hides the status view and goes through
 * JsonResponseHandler to a RouteDetailParseHandler, which also receives the ResponseInfo.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class RouteDetailRequestCallback extends RequestCallBack {
	
	final RouteDetailActivity activity;

	RouteDetailRequestCallback(RouteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		this.activity.reload();
		AppUtils.showToast(
				this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		this.activity.hideStatus();
		JsonResponseHandler.handleResponse(this.activity, (String) response.result,
				new RouteDetailParseHandler(this, response), true);
	}
}
