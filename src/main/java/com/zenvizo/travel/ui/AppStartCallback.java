package com.zenvizo.travel.ui;

import callback.RequestCallback;
import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;

/**
 * Network callback for the start-up request; a failure only advances the start-up sequence.
 */
class AppStartCallback extends RequestCallback {
    final AppStartActivity activity;

    AppStartCallback(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String message) {
        // A network error shows no toast and does not stop start-up.
        activity.onAnimationStepDone();
    }

    @Override
    public void onSuccess(NetResponse response) {
        // This call passes false as the last argument, where the other callbacks pass true.
        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new AppStartTourCallback(this, response), false);
    }
}
