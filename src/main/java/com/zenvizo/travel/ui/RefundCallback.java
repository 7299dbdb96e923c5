/*
 * HTTP callback for a ReceiveRefundActivity request. The progress dialog is dismissed on both
 * outcomes. A network failure shows a toast. A received body goes to JsonResponseHandler with
 * RefundResultCallback, which on success shows a toast, sets FlagHolder's first flag and closes
 * the screen.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class RefundCallback extends RequestCallBack {

    final ReceiveRefundActivity activity;

    RefundCallback(ReceiveRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) result.result, new RefundResultCallback(this), true);
    }
}
