/*
 * Network-level callback for the member request. A transport failure shows cached members with no
 * error message; a received body hides the status view before GroupMemberDataCallback handles it.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class GroupMemberRequestCallback extends RequestCallBack {

    final GroupMemberActivity activity;

    GroupMemberRequestCallback(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        activity.showCachedMembers();
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new GroupMemberDataCallback(this, ret), true);
    }
}
