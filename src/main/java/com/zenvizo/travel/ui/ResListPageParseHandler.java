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

/**
 * Unlike ResListParseHandler, pageNo is not advanced here.
 */
class ResListPageParseHandler implements ResponseCallback {
	final ResListPageCallback owner;
	private final ResponseInfo response;

	ResListPageParseHandler(ResListPageCallback paramResListPageCallback, ResponseInfo paramNetResponse) {
		this.owner = paramResListPageCallback;
		this.response = paramNetResponse;
	}

	@Override
	public void onException() {
		this.owner.activity.showLoadError();
		AppUtils.showToast(this.owner.activity, this.owner.activity.getResources()
						.getString(R.string.data_parser_err));
	}

	@Override
	public void onFailure(int paramInt, String paramString) throws Exception {
		this.owner.activity.showLoadError();
		AppUtils.showToast(this.owner.activity, paramString);
	}

	@Override
	public void onSuccess(int paramInt) throws Exception {
		JSONObject localJSONObject = new JSONObject((String) this.response.result);
		JSONArray localJSONArray = JsonModelParser.getJsonArrayOrNull(localJSONObject, "objList");
		List localList = JsonModelParser.parseClubContacts(localJSONArray);
		// Appends to resList without clearing it first.
		this.owner.activity.resList.addAll(localList);
		this.owner.activity.adapter.notifyDataSetChanged();
		// The footer text is always blanked, whatever the page size, so the scroll listener
		// requests no further pages after this response.
		this.owner.activity.footerTips.setText("");
		this.owner.activity.footerProgress.setVisibility(View.GONE);
		AppUtils.unlockRefresh(this.owner.activity.swipeContainer, true);
	}
}
