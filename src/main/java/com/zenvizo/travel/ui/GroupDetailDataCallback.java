/*
 * Fills the group detail screen from one response. The tour schedule is parsed first, then six
 * arrays of managers, leaders, statuses and comments are appended to the activity's lists, and
 * only after all of them does refreshViews redraw the screen. Failures and parse problems show the
 * network error view with a toast.
 */
package com.zenvizo.travel.ui;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

import org.json.JSONObject;

/**
 * Implements ResponseCallback behavior for GroupDetailRequestCallback.
 */
class GroupDetailDataCallback implements ResponseCallback {

    final GroupDetailRequestCallback parent;
    private final ResponseInfo result;

    GroupDetailDataCallback(GroupDetailRequestCallback parent, ResponseInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onException() {
        parent.activity.showNetworkError();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject root = new JSONObject((String) result.result);
        parent.activity.tour = JsonModelParser.parseTourSchedule(root, parent.activity.tourId);
        // getJSONArray throws JSONException for a missing key. An absent array therefore stops
        // processing here, leaving tour and any earlier lists already filled and refreshViews not
        // called.
        parent.activity.managers.addAll(JsonModelParser.parseNamedIds(root.getJSONArray("managerLeaders")));
        parent.activity.allManagers.addAll(JsonModelParser.parseNamedIds(root.getJSONArray("allManagerLeaders")));
        parent.activity.leaders.addAll(JsonModelParser.parseNamedIds(root.getJSONArray("tourLeaders")));
        // These lists are appended to and never cleared here, so each one holds its earlier
        // contents plus this response's entries.
        parent.activity.allLeaders.addAll(JsonModelParser.parseNamedIds(root.getJSONArray("allTourLeaders")));
        parent.activity.statuses.addAll(JsonModelParser.parseNamedValues(root.getJSONArray("tourStatusAll")));
        parent.activity.items.addAll(JsonModelParser.parseTimedRemarks(root.getJSONArray("comments")));
        parent.activity.refreshViews();
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        parent.activity.showNetworkError();
        AppUtils.showToast(parent.activity, msg);
    }
}
