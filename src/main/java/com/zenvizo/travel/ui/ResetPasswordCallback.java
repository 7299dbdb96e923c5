/*
 * HTTP callback for the password reset request. The progress dialog is dismissed on both outcomes.
 * A network failure shows a toast. A received body goes to JsonResponseHandler with
 * ResetPasswordResultCallback, which closes the screen on success or shows the error otherwise.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class ResetPasswordCallback extends RequestCallBack {

    final ReSetPassword activity;

    ResetPasswordCallback(ReSetPassword activity) {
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
        JsonResponseHandler.handleResponse(activity, (String) result.result, new ResetPasswordResultCallback(this), true);
    }
}
