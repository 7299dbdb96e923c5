/*
 * Replaces the activity's labels with filter options parsed from the "orderStatusList" array and
 * refreshes the adapter. A failure or parse error closes the page with a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SingleLabelSearchResultHandler implements ResponseCallback {
	final SingleLabelSearchRequestCallback parent;
	private final ResponseInfo response;

	SingleLabelSearchResultHandler(SingleLabelSearchRequestCallback parent, ResponseInfo response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onException() {
		parent.activity.closePage();
		AppUtils.showToast(parent.activity,
				parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int retCode) throws Exception {
		// onSuccess receives only a return code, so the body kept from the ResponseInfo is parsed
		// again.
		JSONObject jsResponse = new JSONObject((String) response.result);
		JSONArray jsItems = JsonModelParser.getJsonArrayOrNull(
				jsResponse, "orderStatusList");

		// Clearing first keeps a repeated search from stacking new labels after the old ones.
		parent.activity.labels.clear();
		parent.activity.labels.addAll(JsonModelParser.parseFilterOptions(jsItems, true));
		parent.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		parent.activity.closePage();
		AppUtils.showToast(parent.activity, message);
	}
}
