/*
 * Handles the reply to a further page request for ResListActivity. A reply body goes to
 * JsonResponseHandler with a ResListPageParseHandler. A transport failure is handled according to
 * whether any rows have been loaded yet.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ResListPageCallback extends RequestCallBack {
	
	final ResListActivity activity;

	ResListPageCallback(ResListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		// With an empty list the cached resources are loaded and the loading view hidden instead
		// of reporting an error. Once rows exist, the error is shown and the loaded rows stay.
		if (this.activity.resList.size() == 0) {
			this.activity.loadCachedResources();
			this.activity.hideLoading();
		} else {
			this.activity.showLoadError();
			AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.network_connection_err));
		}
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		JsonResponseHandler.handleResponse(this.activity, (String) response.result,
				new ResListPageParseHandler(this, response), true);
	}
}
