package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

import com.zenvizo.travel.R;

/**
 * Implements RequestCallback behavior for CommonContactsActivity.
 */
class CommonContactsRequestCallback extends RequestCallback {

    final CommonContactsActivity activity;

    CommonContactsRequestCallback(CommonContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        // A transport failure shows the load-error state and a generic network toast; err and msg
        // are not shown.
        activity.showLoadError();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        // The data callback gets the whole response and parses its body again itself.
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new CommonContactsDataCallback(this, ret), true);
    }
}
