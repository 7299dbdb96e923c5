/*
 * Handles the reply to BillCategoryActivity's delete request. The progress dialog is closed in
 * both outcomes. A network failure shows the connection-error toast, and a received body goes to
 * JsonResponseHandler together with a BillCategoryDeleteParser that holds this callback and the
 * raw response.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class BillCategoryDeleteCallback extends RequestCallBack {

	final BillCategoryActivity activity;

	BillCategoryDeleteCallback(BillCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo result) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(activity, (String) result.result, new BillCategoryDeleteParser(this, result), true);
	}

}
