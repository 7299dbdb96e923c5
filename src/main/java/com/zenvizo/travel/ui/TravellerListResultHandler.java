/*
 * Appends travellers parsed from the "travellerList" array to TravellerListActivity, refreshes the
 * adapter and stores the response's default pass type. A failure or parse error hides the loading
 * view and shows a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONObject;

class TravellerListResultHandler implements ResponseCallback {
	final TravellerListRequestCallback parent;
	private final ResponseInfo response;

	TravellerListResultHandler(TravellerListRequestCallback parent, ResponseInfo response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onException() {
		parent.activity.hideLoading();
		AppUtils.showToast(parent.activity,
				parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int retCode) throws Exception {
		JSONObject jsResponse = new JSONObject((String) response.result);
		// Existing travellers are kept and the new ones follow them. getJSONArray throws when
		// "travellerList" is missing or not an array, which also skips the defaultPassType update
		// below.
		parent.activity.travellers.addAll(
				JsonModelParser.parseOrderItems(jsResponse.getJSONArray("travellerList")));
		parent.activity.adapter.notifyDataSetChanged();

		parent.activity.defaultPassType =
				JsonModelParser.getStringOrEmpty(jsResponse, "defaultPassType");
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		parent.activity.hideLoading();
		AppUtils.showToast(parent.activity, message);
	}
}
