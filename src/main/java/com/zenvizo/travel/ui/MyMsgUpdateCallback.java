/*
 * Network callback for updating one user field from MyMsgActivity. The field name is passed on to
 * MyMsgUpdateParseCallback so the reply can be stored in the matching preference. The progress
 * dialog is dismissed on both outcomes, and a transport failure shows the network-error string.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class MyMsgUpdateCallback extends RequestCallBack {
	final MyMsgActivity activity;
	private final String field;

	MyMsgUpdateCallback(MyMsgActivity activity, String field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.dismissProgressDialog();
		AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.dismissProgressDialog();

		JsonResponseHandler.handleResponse(activity, (String) response.result,
				new MyMsgUpdateParseCallback(this, response, field), true);
	}
}
