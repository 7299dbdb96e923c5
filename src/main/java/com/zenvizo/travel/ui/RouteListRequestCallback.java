package com.zenvizo.travel.ui;

import app.callback.RequestCallback;
import app.exception.ApiError;
import app.json.JsonResponseHandler;
import app.result.NetResponse;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * A network failure shows the load error plus a toast.
 */
class RouteListRequestCallback extends RequestCallback {

	final RouteCategoryActivity activity;

	RouteListRequestCallback(RouteCategoryActivity paramRouteCategoryActivity) {
		this.activity = paramRouteCategoryActivity;
	}

	@Override
	public void onFailure(ApiError paramApiError, String paramString) {
		this.activity.showLoadError();
		AppUtils.showToast(this.activity,
				this.activity.getResources().getString(
						R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse paramNetResponse) {
		// Re-enabled as soon as a response arrives, before its body is parsed.
		// RouteTypeClickListener disabled it.
		this.activity.categoryList.setEnabled(true);
		String str = (String) paramNetResponse.content;
		JsonResponseHandler.handleResponse(this.activity, str,
				new RouteListParseHandler(this, paramNetResponse), true);
	}
}
