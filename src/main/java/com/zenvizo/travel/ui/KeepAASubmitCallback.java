/*
 * Network callback for submitting an AA record. Both outcomes first dismiss the progress dialog. A
 * failure shows a connection-error toast. A success passes the response text to
 * JsonResponseHandler with a KeepAASubmitHandler, which holds the same response so it can read it
 * again.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class KeepAASubmitCallback extends RequestCallBack {

    final KeepAAActivity activity;

    KeepAASubmitCallback(KeepAAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException err, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.dismissProgressDialog();
        ResponseCallback callback = new KeepAASubmitHandler(this, response);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, true);
    }

}
