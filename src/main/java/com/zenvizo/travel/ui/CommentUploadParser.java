/*
 * Reads picToken from a successful reply and stores it in the TimedValueCache singleton. It then
 * starts the background photo upload and ends the activity with finishWithResult. Server failures
 * and parse exceptions only show a toast, so the activity stays open.
 */
package com.zenvizo.travel.ui;

import org.json.JSONObject;

import com.zenvizo.travel.R;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.session.TimedValueCache;
import app.util.AppUtils;

class CommentUploadParser implements ResponseCallback {

	private final ResponseInfo response;
	final CommentUploadCallback parent;

	CommentUploadParser(CommentUploadCallback parent, ResponseInfo result) {
		this.parent = parent;
		this.response = result;
	}

	@Override
	public void onException() {
		AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int eCode) throws Exception {
		JSONObject resultObj = new JSONObject((String) response.result);
		String token = JsonModelParser.getStringOrEmpty(resultObj, "picToken");
		// The token is cached before uploadPhotosInBackground is called, so it is already stored
		// when that call runs.
		TimedValueCache.getInstance().setInfo(token);
		parent.activity.uploadPhotosInBackground();
		// finishWithResult follows immediately and does not wait for the background upload.
		parent.activity.finishWithResult();
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		AppUtils.showToast(parent.activity, message);
	}
}
