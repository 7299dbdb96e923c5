package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import error.ApiError;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import request.RequestCallback;
import response.NetResponse;
import app.util.AppUtils;

/**
 * Callback for the order status edit. The progress dialog is dismissed first on both paths, before
 * any toast or parsing.
 */
class ModifyOrderCallback extends RequestCallback {

    final ModifyOrderActivity activity;

    ModifyOrderCallback(ModifyOrderActivity activity) {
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
        ResponseCallback callback = new ModifyOrderHandler(this);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, true);
    }

}
