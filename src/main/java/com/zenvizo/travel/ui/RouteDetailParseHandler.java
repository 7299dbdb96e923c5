/*
 * Applies a parsed route-detail reply to RouteDetailActivity. Parse errors and failure statuses
 * call reload() and show a toast. On success it parses the body again and replaces tourList with
 * the parsed detail entries. It then reads the share flag, share URL and "canNotShareInfo" text,
 * refreshes the adapter, and shows or hides the action view.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import com.zenvizo.travel.R;

import org.json.JSONObject;

class RouteDetailParseHandler implements ResponseCallback {

	final RouteDetailRequestCallback owner;
	private final ResponseInfo response;

	RouteDetailParseHandler(RouteDetailRequestCallback owner,
			ResponseInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onException() {
		this.owner.activity.reload();
		AppUtils.showToast(this.owner.activity, this.owner.activity.getResources()
						.getString(R.string.data_parser_err));
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		this.owner.activity.reload();
		AppUtils.showToast(this.owner.activity, message);
	}

	@Override
	public void onSuccess(int statusCode) throws Exception {
		JSONObject root = new JSONObject(
				(String) this.response.result);
		// The list is cleared before addAll, so each reply replaces the entries instead of
		// appending to them.
		this.owner.activity.tourList.clear();
		this.owner.activity.tourList.addAll(JsonModelParser
				.parseDetailEntries(root));

		// Missing keys fall back to false and an empty string, so a reply without "canShare" hides
		// the action view.
		this.owner.activity.stateFlag = JsonModelParser.getBooleanOrFalse(
				root, "canShare");
		this.owner.activity.shareUrl = JsonModelParser.getStringOrEmpty(
				root, "shareUrl");
		this.owner.activity.routeTitle = JsonModelParser.getStringOrEmpty(
				root, "canNotShareInfo");
		this.owner.activity.routeAdapter.notifyDataSetChanged();
		// share() runs only when sharing is allowed, and after shareUrl has been set above.
		if (this.owner.activity.stateFlag) {
			this.owner.activity.actionView.setVisibility(View.VISIBLE);
			this.owner.activity.share();
		} else
			this.owner.activity.actionView.setVisibility(View.GONE);
	}

}
