/*
 * Handles a comment submission reply after JsonResponseHandler has checked it. Success shows a
 * fixed message and ends the screen through finishWithResult. A server failure or a parse
 * exception shows a toast and then closes the progress dialog, leaving the screen open.
 */
package com.zenvizo.travel.ui;

import org.json.JSONObject;

import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class CommentSubmitParser implements ResponseCallback {

	private final ResponseInfo response;
	final CommentSubmitCallback parent;

	CommentSubmitParser(CommentSubmitCallback parent, ResponseInfo result) {
		this.parent = parent;
		this.response = result;
	}

	@Override
	public void onException() {
		AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
		parent.activity.dismissProgressDialog();
	}

	@Override
	public void onSuccess(int eCode) throws Exception {
		@SuppressWarnings("unused")
		JSONObject resultObj = new JSONObject((String) response.result);

		String toast = "提交成功";
		AppUtils.showToast(parent.activity, toast);
		parent.activity.finishWithResult();
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		AppUtils.showToast(parent.activity, message);
		parent.activity.dismissProgressDialog();
	}

}
