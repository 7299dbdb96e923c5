/*
 * Fills SelectListActivity's items from the "objList" array of the response. A fixed entry built
 * from "-1" and a fixed label goes first, then the parsed named ids, after which the adapter is
 * refreshed and the current item shown. Failures and parse errors show the error state with a
 * toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.OrderStatus;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SelectListResultHandler implements ResponseCallback {
	final SelectListRequestCallback parent;
	private final ResponseInfo response;

	SelectListResultHandler(SelectListRequestCallback parent, ResponseInfo response) {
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
		JSONObject jsResponse = new JSONObject((String) response.result);
		JSONArray jsItems = JsonModelParser.getJsonArrayOrNull(
				jsResponse, "objList");

		// This entry is added before the parsed ones. If items started empty, it sits at position
		// 0 and the server entries begin at position 1.
		parent.activity.items.add(new OrderStatus("-1", "其他"));
		parent.activity.items.addAll(JsonModelParser.parseNamedIdList(jsItems));

		parent.activity.adapter.notifyDataSetChanged();
		parent.activity.showCurrentItem();
	}

	@Override
	public void onFailure(int retCode, String message) throws Exception {
		parent.activity.showError();
		AppUtils.showToast(parent.activity, message);
	}
}
