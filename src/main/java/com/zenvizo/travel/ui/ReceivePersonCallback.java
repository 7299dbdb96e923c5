package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for the traveller list. hideStatus runs on any reply; hideLoading runs only
 * when the request itself fails.
 */
class ReceivePersonCallback extends RequestCallback {

    final ReceivePersonActivity activity;

    ReceivePersonCallback(ReceivePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse result) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) result.body, new ReceivePersonLoadCallback(this, result), true);
    }
}
