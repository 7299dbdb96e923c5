/*
 * Network-level callback for the resource list. A transport failure falls back to loadResFromCache
 * without a message; a received body hides the status view and goes to GroupResDataCallback.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class GroupResRequestCallback extends RequestCallBack {

    final GroupResListActivity activity;

    GroupResRequestCallback(GroupResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        activity.loadResFromCache();
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new GroupResDataCallback(this, ret), true);
    }
}
