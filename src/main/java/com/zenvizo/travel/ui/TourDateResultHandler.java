/*
 * Replaces TourDateActivity's tours with tour dates parsed from the "rtnList" array and refreshes
 * the adapter. A failure or parse error hides the loading view and shows a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONObject;

class TourDateResultHandler implements ResponseCallback {
	final TourDateRequestCallback parent;
	private final ResponseInfo response;

	TourDateResultHandler(TourDateRequestCallback parent, ResponseInfo response) {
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

		parent.activity.tours.clear();
		// getJSONArray throws a JSONException when "rtnList" is absent or is not an array. By that
		// point the old tours have already been cleared.
		parent.activity.tours.addAll(
				JsonModelParser.parseTourDates(jsResponse.getJSONArray("rtnList")));

		parent.activity.refreshAdapter();
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		parent.activity.hideLoading();
		AppUtils.showToast(parent.activity, message);
	}
}
