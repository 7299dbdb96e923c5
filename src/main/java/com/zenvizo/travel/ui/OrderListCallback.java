package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for one page of the order list. A network failure shows the load error state
 * plus a connection toast.
 */
class OrderListCallback extends RequestCallback {

    final OrderListActivity activity;

    OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.showLoadError();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse result) {
        // The original response is passed along because the parsing callback rereads its body.
        JsonResponseHandler.handleResponse(activity, (String) result.body, new OrderListLoadMoreCallback(this, result), true);
    }
}
