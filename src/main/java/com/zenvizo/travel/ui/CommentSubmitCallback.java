package com.zenvizo.travel.ui;

import exception.ApiError;
import app.json.JsonResponseHandler;
import net.NetResponse;
import request.RequestCallback;
import app.util.AppUtils;

import com.zenvizo.travel.R;

/**
 * Callback for the comment submit request. The progress dialog is closed on both outcomes before
 * any toast or parsing.
 */
class CommentSubmitCallback extends RequestCallback {

	final CommentActivity activity;

	CommentSubmitCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(ApiError error, String message) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(NetResponse result) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(activity, (String) result.body, new CommentSubmitParser(this, result), true);
	}

}
