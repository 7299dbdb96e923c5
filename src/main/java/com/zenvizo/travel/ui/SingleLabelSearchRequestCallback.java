/*
 * Receives the HTTP result of the label search request. A network failure closes
 * SingleLabelSearchActivity and shows a toast, while a success hides the status view and passes
 * the body to SingleLabelSearchResultHandler.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

class SingleLabelSearchRequestCallback extends RequestCallBack {
	final SingleLabelSearchActivity activity;

	SingleLabelSearchRequestCallback(SingleLabelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String failMessage) {
		// Unlike the SelectListActivity callbacks, an error here ends the page instead of showing
		// an error state.
		activity.closePage();
		AppUtils.showToast(activity,
				activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.hideStatus();
		JsonResponseHandler.handleResponse(
				activity, (String) response.result, new SingleLabelSearchResultHandler(this, response), true);
	}
}
