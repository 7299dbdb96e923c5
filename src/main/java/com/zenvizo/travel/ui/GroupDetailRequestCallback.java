package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

class GroupDetailRequestCallback extends RequestCallback {

    final GroupDetailActivity activity;

    GroupDetailRequestCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        // A transport error goes straight to loadTour, with no toast or error state here.
        activity.loadTour();
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        // The status view is hidden before parsing. The data callback sets showNetworkError itself
        // on parse or server failure.
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new GroupDetailDataCallback(this, ret), true);
    }
}
