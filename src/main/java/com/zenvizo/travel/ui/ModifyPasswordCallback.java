package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import com.zenvizo.travel.app.callback.RequestCallback;
import com.zenvizo.travel.app.exception.ApiError;
import app.json.JsonResponseHandler;
import com.zenvizo.travel.app.result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for the password change. The progress dialog is closed first on both paths,
 * before any toast or parsing.
 */
class ModifyPasswordCallback extends RequestCallback {

    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String body) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse response) {
        activity.dismissProgressDialog();
        // The body is cast to String, and result codes are handled in
        // ModifyPasswordResultCallback.
        JsonResponseHandler.handleResponse(activity, (String) response.body, new ModifyPasswordResultCallback(this), true);
    }
}
