package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class RouteDetailRequestCallback extends RequestCallBack {
	
	final RouteDetailActivity activity;

	RouteDetailRequestCallback(RouteDetailActivity paramRouteDetailActivity) {
		this.activity = paramRouteDetailActivity;
	}

	@Override
	public void onFailure(HttpException paramApiError, String paramString) {
		// Failure calls reload(), as do both error paths in the parse handler.
		this.activity.reload();
		AppUtils.showToast(
				this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo paramNetResponse) {
		// The status view is hidden as soon as a body arrives, before parsing.
		this.activity.hideStatus();
		String str = (String) paramNetResponse.result;
		JsonResponseHandler.handleResponse(this.activity, str,
				new RouteDetailParseHandler(this, paramNetResponse), true);
	}
}
