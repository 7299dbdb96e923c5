/*
 * HTTP callback for the change password request. Both outcomes close the progress dialog first. A
 * network error then shows the connection error toast, and a response is handed to
 * JsonResponseHandler with a ModifyPasswordResultCallback.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class ModifyPasswordCallback extends RequestCallBack {

    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String body) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) response.result, new ModifyPasswordResultCallback(this), true);
    }
}
