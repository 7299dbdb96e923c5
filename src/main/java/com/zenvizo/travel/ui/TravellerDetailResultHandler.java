/*
 * Parses a traveller from the whole response object and binds it to TravellerDetailActivity. A
 * failure or parse error hides the loading view and shows a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONObject;

class TravellerDetailResultHandler implements ResponseCallback {
	final TravellerDetailRequestCallback parent;
	private final ResponseInfo response;

	TravellerDetailResultHandler(TravellerDetailRequestCallback parent, ResponseInfo response) {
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
		// onSuccess receives only a return code, so the body kept from the ResponseInfo is parsed
		// again; a JSONException from bad text propagates.
		JSONObject jsResponse = new JSONObject((String) response.result);
		parent.activity.bindTraveller(JsonModelParser.parseTraveller(jsResponse));
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		parent.activity.hideLoading();
		AppUtils.showToast(parent.activity, message);
	}
}
