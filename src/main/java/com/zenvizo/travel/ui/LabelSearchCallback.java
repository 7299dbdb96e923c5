package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import com.zenvizo.travel.app.callback.RequestCallback;
import com.zenvizo.travel.app.exception.ApiError;
import app.json.JsonResponseHandler;
import com.zenvizo.travel.app.result.NetResponse;
import app.util.AppUtils;

/**
 * Loads the label list. Failures fall back to the reload state, and the status view is hidden only
 * on a network success, before parsing.
 */
class LabelSearchCallback extends RequestCallback {

    final MultiLabelSearchActivity activity;

    LabelSearchCallback(MultiLabelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String body) {
        activity.reload();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse response) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) response.body, new LabelSearchResultCallback(this, response), true);
    }
}
