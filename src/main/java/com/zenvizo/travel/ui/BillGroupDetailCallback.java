/*
 * Handles the reply to BillGroupDetailActivity's detail request. A network failure calls
 * reloadDetail and toasts a connection error. A received body hides the status view and goes to
 * JsonResponseHandler with a BillGroupDetailParser built from this callback and the raw response.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class BillGroupDetailCallback extends RequestCallBack {

	final BillGroupDetailActivity activity;

	BillGroupDetailCallback(BillGroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.reloadDetail();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo result) {
		activity.hideStatus();
		JsonResponseHandler.handleResponse(activity, (String) result.result, new BillGroupDetailParser(this, result), true);
	}

}
