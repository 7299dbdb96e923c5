/*
 * Appends a parsed page of items to ResListActivity. On success it parses the raw body again,
 * reads "objList" through parseClubContacts, appends the result to resList and refreshes the
 * adapter. It then clears the footer text, hides the footer progress and unlocks the swipe
 * container. Error paths call showLoadError and show a toast.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.R;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class ResListPageParseHandler implements ResponseCallback {
	final ResListPageCallback owner;
	private final ResponseInfo response;

	ResListPageParseHandler(ResListPageCallback owner, ResponseInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onException() {
		this.owner.activity.showLoadError();
		AppUtils.showToast(this.owner.activity, this.owner.activity.getResources()
						.getString(R.string.data_parser_err));
	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {
		this.owner.activity.showLoadError();
		AppUtils.showToast(this.owner.activity, message);
	}

	@Override
	public void onSuccess(int statusCode) throws Exception {
		JSONObject root = new JSONObject((String) this.response.result);
		JSONArray objList = JsonModelParser.getJsonArrayOrNull(root, "objList");
		List items = JsonModelParser.parseClubContacts(objList);
		// Items are appended, not replaced, and pageNo is left unchanged here, unlike in
		// ResListParseHandler.
		this.owner.activity.resList.addAll(items);
		this.owner.activity.adapter.notifyDataSetChanged();
		// An empty footer text matches neither load_more nor load_error, so ResListScrollListener
		// starts no further load after this page.
		this.owner.activity.footerTips.setText("");
		this.owner.activity.footerProgress.setVisibility(View.GONE);
		AppUtils.unlockRefresh(this.owner.activity.swipeContainer, true);
	}
}
