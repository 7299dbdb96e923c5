/*
 * Handles the reply to BillCategoryActivity's detail-list request. A network failure calls
 * refreshAfterAction and toasts a connection error. A received body first hides the status view
 * and then goes to JsonResponseHandler with a BillCategoryDetailParser holding this callback and
 * the raw response.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class BillCategoryDetailCallback extends RequestCallBack {

	final BillCategoryActivity activity;

	BillCategoryDetailCallback(BillCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.refreshAfterAction();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo result) {
		activity.hideStatus();
		JsonResponseHandler.handleResponse(activity, (String) result.result, new BillCategoryDetailParser(this, result), true);
	}

}
