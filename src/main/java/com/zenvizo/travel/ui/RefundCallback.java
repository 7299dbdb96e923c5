package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for a refund request. The progress dialog closes on every reply, then the body
 * goes to RefundResultCallback.
 */
class RefundCallback extends RequestCallback {

    final ReceiveRefundActivity activity;

    RefundCallback(ReceiveRefundActivity activity) {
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
        JsonResponseHandler.handleResponse(activity, (String) result.body, new RefundResultCallback(this), true);
    }
}
