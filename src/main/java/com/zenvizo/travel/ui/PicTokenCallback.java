/*
 * Network callback for the picture-token request on MyMsgActivity. Both outcomes close the
 * progress dialog, and a transport failure shows nothing further. A reply goes, with field, to
 * PicTokenParseCallback, which starts the upload.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;

class PicTokenCallback extends RequestCallBack {
	final MyMsgActivity activity;
	private final String field;

	PicTokenCallback(MyMsgActivity activity, String field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.dismissProgressDialog();

		JsonResponseHandler.handleResponse(activity, (String) response.result,
				new PicTokenParseCallback(this, response, field), true);
	}
}
