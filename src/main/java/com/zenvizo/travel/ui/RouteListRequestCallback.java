/*
 * Receives the route-list HTTP result for RouteCategoryActivity. A transport failure shows the
 * load error and the network toast. A reply body goes through JsonResponseHandler to a
 * RouteListParseHandler, together with its ResponseInfo.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class RouteListRequestCallback extends RequestCallBack {

	final RouteCategoryActivity activity;

	RouteListRequestCallback(RouteCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		this.activity.showLoadError();
		AppUtils.showToast(this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// Re-enables the category list that RouteTypeClickListener disables when a type is chosen,
		// before the reply is parsed.
		this.activity.categoryList.setEnabled(true);
		JsonResponseHandler.handleResponse(this.activity, (String) response.result,
				new RouteListParseHandler(this, response), true);
	}
}
