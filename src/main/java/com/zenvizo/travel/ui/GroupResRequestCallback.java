package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

class GroupResRequestCallback extends RequestCallback {

    final GroupResListActivity activity;

    GroupResRequestCallback(GroupResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        // A transport error falls back to loadResFromCache, with no toast here.
        activity.loadResFromCache();
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        activity.hideStatus();
        // The status view is hidden before parsing; parse or server failure calls onLoadFailed.
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new GroupResDataCallback(this, ret), true);
    }
}
