package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Loads the answer's travellers into allPersons, refreshes rollAdapter, writes the count to
 * totalText and makes actionView visible. Parse errors and server failures only call hideLoading
 * and show a toast, so actionView is not revealed on those paths.
 */
class ReceivePersonLoadCallback implements ResponseCallback {

    private final ResponseInfo result;
    final ReceivePersonCallback outer;

    ReceivePersonLoadCallback(ReceivePersonCallback outer, ResponseInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onException() {
        outer.activity.hideLoading();
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject jsonObject = new JSONObject((String) result.result);
        // getJSONArray throws if "routeTourTravellerList" is absent, before allPersons is touched.
        JSONArray travellerList = jsonObject.getJSONArray("routeTourTravellerList");
        // The list is replaced, not merged; if parseTravellerBriefs throws, allPersons is left
        // empty.
        outer.activity.allPersons.clear();
        outer.activity.allPersons.addAll(JsonModelParser.parseTravellerBriefs(travellerList));
        outer.activity.rollAdapter.notifyDataSetChanged();
        // The label uses the list size after the load, so 12 travellers give "共计 : 12人".
        outer.activity.totalText.setText("共计 : " + outer.activity.allPersons.size() + "人");
        outer.activity.actionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        outer.activity.hideLoading();
        AppUtils.showToast(outer.activity, message);
    }
}
