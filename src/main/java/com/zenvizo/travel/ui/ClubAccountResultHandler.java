/*
 * Reads the club account list from a response for SelectListActivity. On success it parses the
 * "clubAccountList" array into bank accounts, appends them to the activity's items, refreshes the
 * adapter and shows the current item. Failures and parse errors show the error state with a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ClubAccountResultHandler implements ResponseCallback {
	final ClubAccountRequestCallback parent;
	private final ResponseInfo response;

	ClubAccountResultHandler(ClubAccountRequestCallback parent, ResponseInfo response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onException() {
		parent.activity.showError();
		AppUtils.showToast(parent.activity,
				parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int retCode) throws Exception {
		// onSuccess receives only a return code, so the body kept from the ResponseInfo is parsed
		// again; a JSONException from malformed text propagates to the caller.
		JSONObject jsResponse = new JSONObject((String) response.result);
		JSONArray jsItems = JsonModelParser.getJsonArrayOrNull(
				jsResponse, "clubAccountList");

		parent.activity.items.addAll(JsonModelParser.parseBankAccounts(jsItems));
		parent.activity.adapter.notifyDataSetChanged();
		parent.activity.showCurrentItem();
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		parent.activity.showError();
		AppUtils.showToast(parent.activity, message);
	}
}
