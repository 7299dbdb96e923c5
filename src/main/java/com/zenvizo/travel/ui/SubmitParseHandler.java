/*
 * Completes a submission for the ResListActivity held by SubmitRequestCallback. Parse errors and
 * failure statuses only show a toast. Success shows a fixed confirmation and calls
 * finishWithResult.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import org.json.JSONObject;

class SubmitParseHandler implements ResponseCallback {
	final SubmitRequestCallback owner;
	private final ResponseInfo response;

	SubmitParseHandler(SubmitRequestCallback owner, ResponseInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onException() {
		AppUtils.showToast(this.owner.activity, this.owner.activity.getResources()
						.getString(R.string.data_parser_err));
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		AppUtils.showToast(this.owner.activity, message);
	}

	@Override
	public void onSuccess(int statusCode) throws Exception {
		// parsed only so that a malformed response throws
		new JSONObject((String) this.response.result);
		// The toast and finishWithResult are reached only after that parse succeeds.
		AppUtils.showToast(this.owner.activity, "提交成功");
		this.owner.activity.finishWithResult();

	}
}
