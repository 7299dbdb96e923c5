package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

import com.zenvizo.travel.R;

class HomeRequestCallback extends RequestCallback {

    final HomeActivity activity;

    HomeRequestCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        // A transport failure shows the failed state and a generic network toast; err and msg are
        // not shown.
        activity.showLoadFailed();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        // The last handleResponse flag is false here, while the other list screens pass true.
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new HomeDataCallback(this, ret), false);
    }
}
