package com.zenvizo.travel.ui;

import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import net.NetResponse;
import app.session.TimedValueCache;

class CommentUploadParser implements ResponseCallback {

	private final NetResponse response;
	final CommentUploadCallback parent;

	CommentUploadParser(CommentUploadCallback parent, NetResponse result) {
		this.parent = parent;
		this.response = result;
	}

	@Override
	public void onException() {
	}

	@Override
	public void onSuccess(int eCode) throws Exception {
		JSONObject resultObj = new JSONObject((String) response.body);
		String token = JsonModelParser.getStringOrEmpty(resultObj, "picToken");
		// The "picToken" value is cached before uploadPhotosInBackground is called.
		TimedValueCache.getInstance().setInfo(token);
		parent.activity.uploadPhotosInBackground();
		// The screen finishes right away while the photos upload in the background.
		parent.activity.finishWithResult();
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {

	}
}
