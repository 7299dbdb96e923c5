/*
 * HTTP callback for the verification-code request. Both outcomes dismiss the progress dialog. A
 * network failure re-enables sendCodeText with no toast so the user can retry. A received body
 * goes to JsonResponseHandler with SendCodeResultCallback.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;

class SendCodeCallback extends RequestCallBack {

    final ReSetPassword activity;

    SendCodeCallback(ReSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgressDialog();
        activity.sendCodeText.setEnabled(true);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) result.result, new SendCodeResultCallback(this), true);
    }
}
