/*
 * Network-level callback for home message pages. A transport failure shows the failed state with a
 * network toast; a received body goes to HomeDataCallback.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

class HomeRequestCallback extends RequestCallBack {

    final HomeActivity activity;

    HomeRequestCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        activity.showLoadFailed();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        // Unlike the other request callbacks in this package, this one passes false as the last
        // handleResponse argument.
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new HomeDataCallback(this, ret), false);
    }
}
