/*
 * Replaces the member list with the travellers from one response and then reveals the action view.
 * Failures and parse problems show the second error view with a toast.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseCallback behavior for GroupMemberRequestCallback.
 */
class GroupMemberDataCallback implements ResponseCallback {

    final GroupMemberRequestCallback parent;
    private final ResponseInfo result;

    GroupMemberDataCallback(GroupMemberRequestCallback parent, ResponseInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onException() {
        parent.activity.showError2();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject root = new JSONObject((String) result.result);
        // getJSONArray throws if "routeTourTravellerList" is missing, before the list is touched.
        JSONArray travellerList = root.getJSONArray("routeTourTravellerList");
        // Clearing before addAll replaces the list instead of appending to it, so a repeated
        // successful load shows no duplicates.
        parent.activity.members.clear();
        parent.activity.members.addAll(JsonModelParser.parseTravellerBriefs(travellerList));
        parent.activity.adapter.notifyDataSetChanged();
        // The action view becomes visible only on this path, after the adapter has the new
        // members.
        parent.activity.actionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        parent.activity.showError2();
        AppUtils.showToast(parent.activity, msg);
    }
}
