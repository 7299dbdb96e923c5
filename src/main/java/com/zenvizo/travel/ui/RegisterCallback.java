/*
 * HTTP callback for the registration request. The progress dialog is dismissed on both outcomes. A
 * network failure shows a toast. A received body goes to JsonResponseHandler with
 * RegisterResultCallback, which gets the ResponseInfo so it can read the answer's info text.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class RegisterCallback extends RequestCallBack {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) result.result, new RegisterResultCallback(this, result), true);
    }
}
