/*
 * Network callback for the profile field edit request. Both outcomes first dismiss the progress
 * dialog. A failure shows a connection-error toast. A success passes the response text to
 * JsonResponseHandler with a ModifyNameHandler, which holds the same response so it can read it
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

class ModifyNameCallback extends RequestCallBack {

    final ModifyNameActivity activity;

    ModifyNameCallback(ModifyNameActivity activity) {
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
        ResponseCallback callback = new ModifyNameHandler(this, response);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, true);
    }

}
