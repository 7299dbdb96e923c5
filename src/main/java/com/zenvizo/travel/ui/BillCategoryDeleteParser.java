/*
 * Reacts to a bill-category delete reply after JsonResponseHandler has checked it. Success shows a
 * fixed message and reloads the activity's list through loadList. A server-reported failure toasts
 * the server's message, and a parse exception toasts the data-parser error. Neither error path
 * touches the progress dialog, because the callback has already closed it.
 */
package com.zenvizo.travel.ui;

import org.json.JSONObject;

import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class BillCategoryDeleteParser implements ResponseCallback {

	private final ResponseInfo response;
	final BillCategoryDeleteCallback parent;

	BillCategoryDeleteParser(BillCategoryDeleteCallback parent, ResponseInfo result) {
		this.parent = parent;
		this.response = result;
	}

	@Override
	public void onException() {
		AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int eCode) throws Exception {
		@SuppressWarnings("unused")
		JSONObject resultObj = new JSONObject((String) response.result);

		String toast = "删除成功";
		AppUtils.showToast(parent.activity, toast);
		parent.activity.loadList();
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		AppUtils.showToast(parent.activity, message);
	}

}
