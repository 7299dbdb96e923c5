/*
 * Handles the reply to CommentActivity's submit request. The progress dialog is closed in both
 * outcomes. A network failure toasts a connection error, and a received body goes to
 * JsonResponseHandler with a CommentSubmitParser that holds this callback and the raw response.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class CommentSubmitCallback extends RequestCallBack {

	final CommentActivity activity;

	CommentSubmitCallback(CommentActivity activity) {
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
		JsonResponseHandler.handleResponse(activity, (String) result.result, new CommentSubmitParser(this, result), true);
	}

}
