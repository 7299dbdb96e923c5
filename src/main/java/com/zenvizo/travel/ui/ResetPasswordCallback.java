package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for the password reset request. The progress dialog closes on every reply
 * before any toast.
 */
class ResetPasswordCallback extends RequestCallback {

    final ReSetPassword activity;

    ResetPasswordCallback(ReSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse result) {
        activity.dismissProgressDialog();
        // The body must be a String; the cast throws otherwise.
        JsonResponseHandler.handleResponse(activity, (String) result.body, new ResetPasswordResultCallback(this), true);
    }
}
