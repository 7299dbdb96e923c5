/*
 * Handles the reply to CommentActivity's upload request. The progress dialog is closed in both
 * outcomes. A network failure offers another attempt through showRetryDialog, and a received body
 * goes to JsonResponseHandler with a CommentUploadParser.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommentUploadCallback extends RequestCallBack {

	final CommentActivity activity;

	CommentUploadCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.dismissProgressDialog();
		activity.showRetryDialog();
	}

	@Override
	public void onSuccess(ResponseInfo result) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(activity, (String) result.result, new CommentUploadParser(this, result), true);
	}

}
