package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

/**
 * Replaces the activity's statuses with the "orderStatusList" array of the answer and refreshes
 * statusAdapter. Parse errors and server failures call refreshStatuses and show a toast instead.
 */
class OrderStatusLoadCallback implements ResponseCallback {

    private final ResponseInfo result;
    final OrderStatusCallback outer;

    OrderStatusLoadCallback(OrderStatusCallback outer, ResponseInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onException() {
        outer.activity.refreshStatuses();
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // The body is parsed again from the ResponseInfo kept at construction; invalid JSON throws
        // here, before statuses is cleared.
        JSONObject jsonObject = new JSONObject((String) result.result);
        JSONArray jsonStatuses = JsonModelParser.getJsonArrayOrNull(jsonObject, "orderStatusList");
        // clear followed by addAll replaces the list rather than merging into it, so a repeated
        // load never duplicates entries.
        outer.activity.statuses.clear();
        outer.activity.statuses.addAll(JsonModelParser.parseFilterOptions(jsonStatuses, false));
        outer.activity.statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        outer.activity.refreshStatuses();
        AppUtils.showToast(outer.activity, message);
    }
}
