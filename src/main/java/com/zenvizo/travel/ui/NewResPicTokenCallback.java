/*
 * Network callback for the picture-token request of NewResActivity. The progress dialog is closed
 * on both outcomes. A transport failure offers the photo retry for field, and a reply goes to
 * NewResPicTokenParseCallback with the same field.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;

class NewResPicTokenCallback extends RequestCallBack {
    final NewResActivity activity;
    private final String field;

    NewResPicTokenCallback(NewResActivity activity, String field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.dismissProgressDialog();
        activity.showPhotoConfigRetry(field);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.dismissProgressDialog();

        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new NewResPicTokenParseCallback(this, response, field), true);
    }
}
