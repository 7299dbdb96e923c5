package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for the order status list. A network failure calls refreshStatuses and shows a
 * toast.
 */
class OrderStatusCallback extends RequestCallback {

    final OrderStatusListActivity activity;

    OrderStatusCallback(OrderStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.refreshStatuses();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse result) {
        // hideStatus runs before the body is parsed, whatever the parse outcome.
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) result.body, new OrderStatusLoadCallback(this, result), true);
    }
}
