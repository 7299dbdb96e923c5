/*
 * Network callback for the request whose result KeepAAResultHandler passes to fillDetail. A
 * failure calls reload on the activity and shows a connection-error toast. A success hides the
 * status view and passes the response text to JsonResponseHandler, using a KeepAAResultHandler
 * that also keeps the whole response.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class KeepAARequestCallback extends RequestCallBack {

    final KeepAAActivity activity;

    KeepAARequestCallback(KeepAAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException err, String msg) {
        activity.reload();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));

    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.hideStatus();
        ResponseCallback callback = new KeepAAResultHandler(this, response);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, true);
    }

}
