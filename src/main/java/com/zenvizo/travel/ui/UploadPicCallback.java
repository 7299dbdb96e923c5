/*
 * HTTP callback for the photo configuration request. Both outcomes close the progress dialog
 * first. A network failure shows the configuration failure dialog for picPath.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;

class UploadPicCallback extends RequestCallBack {

    final ModifyTravellerActivity activity;

    private final String picPath;

    UploadPicCallback(ModifyTravellerActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    public void onFailure(HttpException error, String body) {
        activity.dismissProgressDialog();
        activity.showConfigFailDialog(picPath);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.dismissProgressDialog();
        // The response and picPath go to UploadPicResultCallback, which reads the token from the
        // body and uses the same picPath.
        JsonResponseHandler.handleResponse(activity, (String) response.result, new UploadPicResultCallback(this, response, picPath), true);
    }
}
