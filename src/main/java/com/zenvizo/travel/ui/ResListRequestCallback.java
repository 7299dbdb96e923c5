/*
 * Handles the reply to a list request for ResListActivity. A transport failure shows the load
 * error and the network toast. A reply body goes through JsonResponseHandler to a
 * ResListParseHandler.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class ResListRequestCallback extends RequestCallBack {
	
	final ResListActivity activity;

	ResListRequestCallback(ResListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.showLoadError();
		AppUtils.showToast(this.activity,
				this.activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// The ResponseInfo itself is handed to the parse handler, which parses response.result
		// again on success.
		JsonResponseHandler.handleResponse(this.activity, (String) response.result,
				new ResListParseHandler(this, response), true);
	}
}
