package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import error.ApiError;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import request.RequestCallback;
import response.NetResponse;
import app.util.AppUtils;

/**
 * Callback for the club login. The progress dialog is dismissed first on both paths, and the
 * response is parsed with the flag set to false.
 */
class LoginClubCallback extends RequestCallback {

    final LoginActivity activity;

    LoginClubCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError err, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onResponse(NetResponse response) {
        activity.dismissProgressDialog();
        ResponseCallback callback = new LoginClubHandler(this, response);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, false);
    }

}
