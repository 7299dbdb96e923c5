/*
 * Acts on the parsed reply to a traveller submission. On success it reads "certificateId", shows
 * "提交成功" (submitted) and lets the activity collect pending photos for that id. A failure or parse
 * error shows a toast and closes the progress dialog.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.session.TimedValueCache;
import app.util.AppUtils;

import org.json.JSONObject;

class SubmitTravellerResultCallback implements ResponseCallback {

    final SubmitTravellerCallback parent;

    private final ResponseInfo response;

    SubmitTravellerResultCallback(SubmitTravellerCallback parent, ResponseInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onException() {
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
        parent.activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject result = new JSONObject((String) response.result);
        String certId = JsonModelParser.getStringOrEmpty(result, "certificateId");

        AppUtils.showToast(parent.activity, "提交成功");
        // The pendingPhotos size test below runs only after collectPendingPhotos has been called
        // with the new id.
        parent.activity.collectPendingPhotos(certId);

        if (parent.activity.pendingPhotos.size() > 0) {
            // With an expired cached token, the progress dialog stays up and the screen does not
            // finish; requestPhotoConfig is called with the certificate id instead.
            if (TimedValueCache.getInstance().isTokenExpired()) {
                parent.activity.requestPhotoConfig(certId);
            } else {
                // With a still-valid token, the dialog closes, the upload service starts for the
                // certificate id and the screen finishes with a result.
                parent.activity.dismissProgressDialog();
                parent.activity.startUploadService(certId);
                parent.activity.finishWithResult();
            }
        } else {
            // No pending photos: nothing to upload, so the dialog closes and the screen finishes
            // with a result.
            parent.activity.dismissProgressDialog();
            parent.activity.finishWithResult();
        }
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(parent.activity, message);
        parent.activity.dismissProgressDialog();
    }
}
