package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import com.zenvizo.travel.app.callback.RequestCallback;
import com.zenvizo.travel.app.exception.ApiError;
import app.json.JsonResponseHandler;
import com.zenvizo.travel.app.result.NetResponse;
import app.util.AppUtils;

/**
 * Network callback for saving a traveller. On success the progress dialog stays open, because the
 * result step may start further requests.
 */
class SubmitTravellerCallback extends RequestCallback {

    final ModifyTravellerActivity activity;

    SubmitTravellerCallback(ModifyTravellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String body) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(NetResponse response) {
        JsonResponseHandler.handleResponse(activity, (String) response.body, new SubmitTravellerResultCallback(this, response), true);
    }
}
