package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for the cancel-order request. On both paths the progress dialog closes before
 * any toast appears.
 */
class OrderDetailCallback extends RequestCallback {

    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(
                activity, activity.getResources().getString(
                        R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse result) {
        activity.dismissProgressDialog();
        // The body is cast to String, so a body of any other type throws here.
        JsonResponseHandler.handleResponse(activity, (String) result.body, new OrderDetailCancelCallback(this), true);
    }
}
