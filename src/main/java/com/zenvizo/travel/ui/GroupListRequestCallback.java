/*
 * Network-level callback for group page requests. A received body goes to GroupListDataCallback;
 * what happens on failure depends on whether any groups are already shown.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

/**
 * Dispatches async callbacks for GroupList network requests.
 */
class GroupListRequestCallback extends RequestCallBack {

    final GroupListActivity activity;

    GroupListRequestCallback(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        // With no groups yet, cached groups are appended and the list is shown as loaded, with no
        // error toast. When earlier pages exist, the error state and a network toast appear and
        // the loaded rows stay in place.
        if (activity.groups.size() == 0) {
            activity.appendCachedGroups();
            activity.showLoaded();
        } else {
            activity.showLoadError();
            AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
        }
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new GroupListDataCallback(this, ret), true);
    }
}
