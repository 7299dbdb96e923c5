package com.zenvizo.travel.ui;

import callback.RequestCallback;
import exception.ApiError;
import http.NetResponse;
import app.json.JsonResponseHandler;

/**
 * Handles the network result of requesting upload info for the resource in field.
 */
class NewResPicTokenCallback extends RequestCallback {
    final NewResActivity activity;
    private final String field;

    NewResPicTokenCallback(NewResActivity activity, String field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onFailure(ApiError error, String message) {
        activity.dismissProgressDialog();
        // A failure offers a retry for the same field, so the retry targets the same resource.
        activity.showPhotoConfigRetry(field);
    }

    @Override
    public void onSuccess(NetResponse response) {
        activity.dismissProgressDialog();

        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new NewResPicTokenParseCallback(this, response, field), true);
    }
}
