/*
 * Fills BillGroupDetailActivity's list from a reply. The rtnList array is parsed with
 * parseMemberMoneyList, replaces the contents of items, and the adapter is notified. Server
 * failures and parse exceptions both call reloadDetail and show a toast.
 */
package com.zenvizo.travel.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

class BillGroupDetailParser implements ResponseCallback {

	private final ResponseInfo response;
	final BillGroupDetailCallback parent;

	BillGroupDetailParser(BillGroupDetailCallback parent, ResponseInfo result) {
		this.parent = parent;
		this.response = result;
	}

	@Override
	public void onException() {
		parent.activity.reloadDetail();
		AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
	}

	@Override
	public void onSuccess(int eCode) throws Exception {
		JSONObject resultObj = new JSONObject((String) response.result);
		JSONArray array = JsonModelParser.getJsonArrayOrNull(resultObj, "rtnList");
		// Clearing first makes each reply replace the list; without it, a repeated load would show
		// earlier rows twice.
		parent.activity.items.clear();
		parent.activity.items.addAll(JsonModelParser.parseMemberMoneyList(array));
		parent.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		parent.activity.reloadDetail();
		AppUtils.showToast(parent.activity, message);
	}

}
