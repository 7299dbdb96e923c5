package com.zenvizo.travel.ui;

import callback.RequestCallback;
import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;

/**
 * Handles the network result of requesting an upload token for field.
 */
class PicTokenCallback extends RequestCallback {
	final MyMsgActivity activity;
	private final String field;

	PicTokenCallback(MyMsgActivity activity, String field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void onFailure(ApiError error, String message) {
		// A failed token request only closes the progress dialog and shows no message.
		activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(NetResponse response) {
		activity.dismissProgressDialog();

		// The field is passed on so the upload goes to the field it was requested for.
		JsonResponseHandler.handleResponse(activity, (String) response.result,
				new PicTokenParseCallback(this, response, field), true);
	}
}
