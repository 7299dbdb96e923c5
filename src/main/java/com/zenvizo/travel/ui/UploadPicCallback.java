package com.zenvizo.travel.ui;

import com.zenvizo.travel.app.callback.RequestCallback;
import com.zenvizo.travel.app.exception.ApiError;
import app.json.JsonResponseHandler;
import com.zenvizo.travel.app.result.NetResponse;

/**
 * Callback for the photo config request. picPath is kept so that a failure can offer it in the
 * fail dialog and a success can pass it on to the upload.
 */
class UploadPicCallback extends RequestCallback {

    final ModifyTravellerActivity activity;

    private final String picPath;

    UploadPicCallback(ModifyTravellerActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    public void onFailure(ApiError error, String body) {
        activity.dismissProgressDialog();
        activity.showConfigFailDialog(picPath);
    }

    @Override
    public void onSuccess(NetResponse response) {
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) response.body, new UploadPicResultCallback(this, response, picPath), true);
    }
}
