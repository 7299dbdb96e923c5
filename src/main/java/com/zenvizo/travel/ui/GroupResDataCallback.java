/*
 * Replaces the resource contact list with the "objList" entries of one response. A server failure
 * or parse problem calls onLoadFailed and shows a toast.
 */
package com.zenvizo.travel.ui;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.UserProfile;
import app.util.AppUtils;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResponseCallback behavior for GroupResRequestCallback.
 */
class GroupResDataCallback implements ResponseCallback {

    final GroupResRequestCallback parent;
    private final ResponseInfo result;

    GroupResDataCallback(GroupResRequestCallback parent, ResponseInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onException() {
        parent.activity.onLoadFailed();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject root = new JSONObject((String) result.result);
        List<UserProfile> items = JsonModelParser.parseClubContacts(JsonModelParser.getJsonArrayOrNull(root, "objList"));
        // The list is cleared only after parsing, so if parsing above throws the old entries
        // remain; otherwise the list holds only the latest response.
        parent.activity.resList.clear();
        parent.activity.resList.addAll(items);
        // The adapter is notified only after the list has been fully replaced.
        parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        parent.activity.onLoadFailed();
        AppUtils.showToast(parent.activity, msg);
    }
}
