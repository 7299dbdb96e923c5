/*
 * Handles the server's reply to the order-save request made by ApplyActivity.submitApply. A
 * network failure only shows a toast. A received reply is passed to JsonResponseHandler, which
 * reports success, a failure with the server's message, or a parse error to the inner
 * ResponseCallback. The activity reference is the only state shared by these paths.
 */
package com.zenvizo.travel.ui;

import org.json.JSONObject;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonModelParser;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Reply to the apply form. The progress dialog closes first; on success the new order's number
 * (root "orderNo") goes to ApplyActivity.showApplied, otherwise the form stays as typed.
 */
class ApplySubmitCallback extends RequestCallBack {

	final ApplyActivity activity;

	ApplySubmitCallback(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException err, String msg) {
		// The progress dialog is dismissed first on both paths, so it never stays open after the
		// request ends.
		activity.dismissProgressDialog();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(final ResponseInfo response) {
		activity.dismissProgressDialog();
		JsonResponseHandler.handleResponse(activity, (String) response.result, new ResponseCallback() {
			@Override
			public void onSuccess(int retCode) throws Exception {
				// The body is parsed again here because this callback receives only the return
				// code, not the parsed JSON; the order number is read from the root object.
				String orderNo = JsonModelParser.getStringOrEmpty(new JSONObject((String) response.result), "orderNo");
				AppUtils.showToast(activity, "报名成功");
				activity.showApplied(orderNo);
			}

			@Override
			public void onFailure(int retCode, String message) throws Exception {
				// Shows the server's own message, and the form keeps what the user typed so it can
				// be sent again.
				AppUtils.showToast(activity, message);
			}

			@Override
			public void onException() {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.data_parser_err));
			}
		}, true);
	}
}
