package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import error.ApiError;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import request.RequestCallback;
import response.NetResponse;
import app.util.AppUtils;

/**
 * Callback for the KeepAA submit. The progress dialog is dismissed first on both the error and the
 * response path, before any toast.
 */
class KeepAASubmitCallback extends RequestCallback {

    final KeepAAActivity activity;

    KeepAASubmitCallback(KeepAAActivity activity) {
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
        ResponseCallback callback = new KeepAASubmitHandler(this, response);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, true);
    }

}
