/*
 * Appends a parsed page of list items to ResListActivity and advances paging. On success it parses
 * the saved body again, converts "objList" with parseClubContacts and appends the result to
 * resList. It then moves pageNo on by one and sets the footer to show whether more can be loaded.
 * Parse errors and failure statuses call showLoadError and show a toast.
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

class ResListParseHandler implements ResponseCallback {
	final ResListRequestCallback owner;
	private final ResponseInfo response;
	ResListParseHandler(ResListRequestCallback owner, ResponseInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void onException() {
		this.owner.activity.showLoadError();
		AppUtils.showToast(this.owner.activity,
				this.owner.activity.getResources().getString(R.string.data_parser_err));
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

		this.owner.activity.resList.addAll(items);
		this.owner.activity.adapter.notifyDataSetChanged();
		// pageNo advances on every successful page, whatever its size. With pageSize 10, a page of
		// 7 items leaves the footer empty, so ResListScrollListener stops loading. A page of 10
		// sets load_more, which the listener takes as the cue to load again.
		this.owner.activity.pageNo = (1 + this.owner.activity.pageNo);
		// a short page means there is nothing more to load
		if (items.size() < this.owner.activity.pageSize)
			this.owner.activity.footerTips.setText("");
		else
			this.owner.activity.footerTips.setText(R.string.load_more);
		this.owner.activity.footerProgress.setVisibility(View.GONE);
		// The refresh is unlocked only when everything above ran without throwing.
		AppUtils.unlockRefresh(this.owner.activity.swipeContainer, true);
	}
}
