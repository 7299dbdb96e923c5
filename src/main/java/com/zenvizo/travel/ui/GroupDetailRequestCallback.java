/*
 * Network-level callback for the group detail request. A received body hides the status view and
 * goes to GroupDetailDataCallback; a transport failure shows no message and calls
 * activity.loadTour instead.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class GroupDetailRequestCallback extends RequestCallBack {

    final GroupDetailActivity activity;

    GroupDetailRequestCallback(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        // This path shows no toast and no error view.
        activity.loadTour();
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new GroupDetailDataCallback(this, ret), true);
    }
}
