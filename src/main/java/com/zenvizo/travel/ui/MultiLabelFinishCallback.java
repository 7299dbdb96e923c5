package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import callback.RequestCallback;
import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

/**
 * Handles the network result for the finish request; it has the same shape as
 * MultiLabelSaveCallback.
 */
class MultiLabelFinishCallback extends RequestCallback {
    final MultiLabelSelectActivity activity;

    MultiLabelFinishCallback(MultiLabelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String message) {
        // The progress dialog is dismissed before any toast or parsing, on both failure and
        // success.
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse response) {
        activity.dismissProgressDialog();

        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new MultiLabelFinishParseCallback(this), true);
    }
}
