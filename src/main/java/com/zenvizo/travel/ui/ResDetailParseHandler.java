/*
 * Applies a parsed resource-detail reply to ResDetailActivity. A parse error or a failure status
 * calls refresh() on the activity and shows a toast. On success it parses the raw body kept from
 * ResDetailRequestCallback again and replaces both the detail model and the comment list. It then
 * updates the comment adapter and binds the detail into the header holder.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ResDetailParseHandler implements ResponseCallback {
	final ResDetailRequestCallback owner;
	private final ResponseInfo response;

	ResDetailParseHandler(ResDetailRequestCallback owner, ResponseInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onException() {
		this.owner.activity.refresh();
		AppUtils.showToast(this.owner.activity, this.owner.activity.getResources()
						.getString(R.string.data_parser_err));
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		this.owner.activity.refresh();
		AppUtils.showToast(this.owner.activity, message);
	}

	@Override
	public void onSuccess(int statusCode) throws Exception {
		// JsonResponseHandler passes only a status code here, so the body is parsed again from the
		// saved ResponseInfo.
		JSONObject root = new JSONObject((String) this.response.result);

		// getJSONObject and getJSONArray throw JSONException when "resourceInfo" or "appendObj" is
		// absent.
		JSONObject resourceInfo = root.getJSONObject("resourceInfo");
		this.owner.activity.resDetail = JsonModelParser.parseShopDetail(resourceInfo);

		// The list is cleared first, so a reload replaces the comments instead of appending
		// duplicates.
		this.owner.activity.resComments.clear();
		JSONArray comments = root.getJSONArray("appendObj");
		this.owner.activity.resComments.addAll(JsonModelParser.parseComments(comments));

		// resDetail is assigned above before bindDetail reads it.
		this.owner.activity.resAdapter.notifyDataSetChanged();
		this.owner.activity.holder.bindDetail(this.owner.activity.resDetail);
	}
}
