/*
 * Applies one page of groups. The "tours" array is parsed into AaMember items and appended to
 * groups, and pageNo and the footer text are updated for GroupListScrollListener, which loads more
 * only while the footer reads load_more or load_error. Failures and parse problems show the load
 * error with a toast.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.AaMember;
import app.util.AppUtils;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements ResponseCallback behavior for GroupListRequestCallback.
 */
class GroupListDataCallback implements ResponseCallback {

    final GroupListRequestCallback parent;
    private final ResponseInfo result;

    GroupListDataCallback(GroupListRequestCallback parent, ResponseInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onException() {
        parent.activity.showLoadError();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject root = new JSONObject((String) result.result);
        List<AaMember> items = JsonModelParser.parseTourSchedules(JsonModelParser.getJsonArrayOrNull(root, "tours"));
        parent.activity.groups.addAll(items);
        parent.activity.adapter.notifyDataSetChanged();

        // pageNo advances on every successful page. Example with pageSize 15: 15 items set
        // load_more, while 9 items blank the footer; a blank footer never matches, so no further
        // page is requested.
        parent.activity.pageNo++;
        if (items.size() < parent.activity.pageSize) {
            parent.activity.footerTips.setText("");
        } else {
            parent.activity.footerTips.setText(R.string.load_more);
        }
        parent.activity.footerProgress.setVisibility(View.GONE);
        AppUtils.unlockRefresh(parent.activity.swipeRefreshLayout, true);
    }

    @Override
    public void onFailure(int code, String msg) throws Exception {
        parent.activity.showLoadError();
        AppUtils.showToast(parent.activity, msg);
    }
}
