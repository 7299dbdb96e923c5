/*
 * Network-level callback for bill page requests. A transport failure shows the load error and a
 * network toast. A received body is passed, with a new GroupBillDataCallback, to
 * JsonResponseHandler for the data callback to handle.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

/**
 * Dispatches async callbacks for GroupBillList network requests.
 */
class GroupBillRequestCallback extends RequestCallBack {

    final GroupBillListActivity activity;

    GroupBillRequestCallback(GroupBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        activity.showLoadError();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new GroupBillDataCallback(this, ret), true);
    }
}
