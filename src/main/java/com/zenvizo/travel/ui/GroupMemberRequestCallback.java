package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

class GroupMemberRequestCallback extends RequestCallback {

    final GroupMemberActivity activity;

    GroupMemberRequestCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        // Transport errors fall back to cached members, with no toast or error state here.
        activity.showCachedMembers();
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        // The status view is hidden before parsing; parse or server failure sets showLoadError.
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new GroupMemberDataCallback(this, ret), true);
    }
}
