/*
 * Applies a successful user-field update: shows the server's "info" text, copies the value named
 * by field from the reply into TravelPrefs, and has the activity refresh its user display.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.session.TravelPrefs;
import app.util.AppUtils;

import org.json.JSONObject;

class MyMsgUpdateParseCallback implements ResponseCallback {
	final MyMsgUpdateCallback parent;
	private final ResponseInfo response;
	private final String field;

	MyMsgUpdateParseCallback(MyMsgUpdateCallback parent, ResponseInfo response, String field) {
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
		JSONObject json = new JSONObject((String) response.result);

		String message = JsonModelParser.getStringOrEmpty(json, "info");
		AppUtils.showToast(parent.activity, message);

		// Only "gender" and "pictureStr" are stored; any other field just shows the message and
		// refreshes.
		if ("gender".equals(field)) {
			// The stored gender is read from the reply rather than from what was sent, so it is
			// whatever the server returns.
			String gender = JsonModelParser.getStringOrEmpty(json, "gender");
			TravelPrefs.setGender(parent.activity, gender);
		} else if ("pictureStr".equals(field)) {
			String str = JsonModelParser.getStringOrEmpty(json, "pictureStr");
			TravelPrefs.setHead(parent.activity, str);
		}

		parent.activity.refreshUserInfo();
	}

	@Override
	public void onFailure(int code, String message) throws Exception {
		AppUtils.showToast(parent.activity, message);
	}
}
