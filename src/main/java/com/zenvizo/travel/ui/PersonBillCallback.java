package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import app.json.JsonResponseHandler;
import result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for the person bill list. hideStatus runs on any reply; hideLoading runs only
 * on network failure.
 */
class PersonBillCallback extends RequestCallback {

    final PersonBillActivity activity;

    PersonBillCallback(PersonBillActivity activity) {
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
        JsonResponseHandler.handleResponse(activity, (String) result.body, new PersonBillLoadCallback(this, result), true);
    }
}
