package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import callback.RequestCallback;
import exception.ApiError;
import result.NetResponse;

import com.zenvizo.travel.R;

/**
 * Callback for submitting feedback. The progress dialog is dismissed on both the transport error
 * and the success path.
 */
class FeedbackSubmitRequestCallback extends RequestCallback {

    final FeedbackInfoActivity activity;

    FeedbackSubmitRequestCallback(FeedbackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError err, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(final NetResponse ret) {
        activity.dismissProgressDialog();
        // The reply body decides the outcome, through FeedbackSubmitResultCallback.
        JsonResponseHandler.handleResponse(activity, (String) ret.body, new FeedbackSubmitResultCallback(this), true);
    }
}
