/*
 * Network callback for the order status change request. Both outcomes first dismiss the progress
 * dialog. A failure shows a connection-error toast. A success passes the raw response text to
 * JsonResponseHandler with a ModifyOrderHandler, which reacts to the parsed outcome.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class ModifyOrderCallback extends RequestCallBack {

    final ModifyOrderActivity activity;

    ModifyOrderCallback(ModifyOrderActivity activity) {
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
        ResponseCallback callback = new ModifyOrderHandler(this);
        JsonResponseHandler.handleResponse(activity, (String) response.result, callback, true);
    }

}
