package com.zenvizo.travel.ui;

import exception.ApiError;
import app.json.JsonResponseHandler;
import net.NetResponse;
import request.RequestCallback;

/**
 * Callback for the upload-token request. A network error offers a retry dialog instead of a toast.
 */
class CommentUploadCallback extends RequestCallback {

	final CommentActivity activity;

	CommentUploadCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ApiError error, String message) {
		activity.dismissProgressDialog();
		activity.showRetryDialog();
	}

	@Override
	public void onSuccess(NetResponse result) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(activity, (String) result.body, new CommentUploadParser(this, result), true);
	}

}
