package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

import com.zenvizo.travel.R;

/**
 * Dispatches async callbacks for GroupList network requests.
 */
class GroupListRequestCallback extends RequestCallback {

    final GroupListActivity activity;

    GroupListRequestCallback(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        // If the list is still empty, cached groups are shown as loaded with no toast. Once items
        // exist, the error state and a network toast are shown instead.
        if (activity.groups.size() == 0) {
            activity.appendCachedGroups();
            activity.showLoaded();
        } else {
            activity.showLoadError();
            AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
        }
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        // The data callback gets the whole response and parses its body again itself.
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new GroupListDataCallback(this, ret), true);
    }
}
