/*
 * Finishes a resource submission and decides what happens to the picked photos. With no photos,
 * the dialog closes and the screen finishes. With photos and an unexpired cached token, the upload
 * service starts at once. With an expired token, submitPhotoInfo is called with the new resource
 * id. Parse problems and refusals close the dialog and show a toast but keep the screen.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.session.TimedValueCache;
import app.util.AppUtils;

import org.json.JSONObject;

class NewResSubmitParseCallback implements ResponseCallback {
    final NewResSubmitCallback parent;
    private final ResponseInfo response;

    NewResSubmitParseCallback(NewResSubmitCallback parent, ResponseInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onException() {
        AppUtils.showToast(parent.activity,
                parent.activity.getResources().getString(R.string.data_parser_err));
        parent.activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject json = new JSONObject((String) response.result);

        // resourceID from the reply becomes the key for the photo upload on either photo branch.
        String resourceId = JsonModelParser.getStringOrEmpty(json, "resourceID");
        AppUtils.showToast(parent.activity, "提交成功");
        if(parent.activity.photoList.size() > 0) {
            if(TimedValueCache.getInstance().isInfoExpired()) {
                // This branch neither dismisses the progress dialog nor finishes the screen.
                parent.activity.submitPhotoInfo(resourceId);
            } else {
                parent.activity.dismissProgressDialog();
                // The cached info is still valid, so the upload starts directly and the screen is
                // closed, as on the token path.
                parent.activity.startUploadService(resourceId);
                parent.activity.finish();
            }
        }
        else {
            parent.activity.dismissProgressDialog();
            parent.activity.finish();
        }
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(parent.activity, message);
        parent.activity.dismissProgressDialog();
    }

}
