package com.zenvizo.travel.ui;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;

/**
 * Network callback for the verification code request.
 */
class SendCodeCallback extends RequestCallback {

    final ReSetPassword activity;

    SendCodeCallback(ReSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.dismissProgressDialog();
        // A network failure re-enables the send button so the code can be requested again.
        activity.sendCodeText.setEnabled(true);
    }

    @Override
    public void onSuccess(NetResponse result) {
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) result.body, new SendCodeResultCallback(this), true);
    }
}
