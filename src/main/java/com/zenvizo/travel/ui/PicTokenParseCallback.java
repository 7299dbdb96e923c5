/*
 * Reads "picToken" from a successful token reply and passes it with field to the activity's
 * uploadFile. Parse problems show the parse-error string and refusals show the server's message,
 * with no retry.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONObject;

class PicTokenParseCallback implements ResponseCallback {
	final PicTokenCallback parent;
	private final ResponseInfo response;
	private final String field;

	PicTokenParseCallback(PicTokenCallback parent, ResponseInfo response, String field) {
		this.parent = parent;
		this.response = response;
		this.field = field;
	}

	@Override
	public void onException() {
		AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int code) throws Exception {
		// The JSON is parsed again from the raw response because onSuccess receives only the
		// status code.
		JSONObject json = new JSONObject((String) response.result);

		String token = JsonModelParser.getStringOrEmpty(json, "picToken");

		parent.activity.uploadFile(field, token);
	}

	@Override
	public void onFailure(int code, String message) throws Exception {
		AppUtils.showToast(parent.activity, message);
	}
}
