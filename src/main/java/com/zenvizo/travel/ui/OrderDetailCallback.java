/*
 * Receives an HTTP answer on the order detail screen and dismisses the progress dialog on both
 * outcomes. A received body goes to JsonResponseHandler with OrderDetailCancelCallback, whose
 * success path reports a cancelled order.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class OrderDetailCallback extends RequestCallBack {

    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(
                activity, activity.getResources().getString(
                        R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        activity.dismissProgressDialog();
        // The inner callback gets no ResponseInfo because it parses nothing from the body.
        JsonResponseHandler.handleResponse(activity, (String) result.result, new OrderDetailCancelCallback(this), true);
    }
}
