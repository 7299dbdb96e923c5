/*
 * HTTP callback for submitting traveller details. A network failure closes the progress dialog and
 * shows the connection error toast. A response is handed to JsonResponseHandler with a
 * SubmitTravellerResultCallback.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class SubmitTravellerCallback extends RequestCallBack {

    final ModifyTravellerActivity activity;

    SubmitTravellerCallback(ModifyTravellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String body) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // The progress dialog is not closed here; the result callback closes it on each of its
        // paths except the one that goes on to request a photo configuration.
        JsonResponseHandler.handleResponse(activity, (String) response.result, new SubmitTravellerResultCallback(this, response), true);
    }
}
