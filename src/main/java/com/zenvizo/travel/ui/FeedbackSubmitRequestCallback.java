/*
 * Ends a feedback submission. Both outcomes first dismiss the progress dialog. A network failure
 * then only shows a toast, while a received body goes to FeedbackSubmitResultCallback, which
 * either closes the screen or shows the server message.
 */
package com.zenvizo.travel.ui;

import app.json.JsonResponseHandler;
import app.util.AppUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import com.zenvizo.travel.R;

class FeedbackSubmitRequestCallback extends RequestCallBack {

    final FeedbackInfoActivity activity;

    FeedbackSubmitRequestCallback(FeedbackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final HttpException err, String msg) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(final ResponseInfo ret) {
        // Dismissing first means the dialog is gone whatever the result callback does next.
        activity.dismissProgressDialog();
        JsonResponseHandler.handleResponse(activity, (String) ret.result, new FeedbackSubmitResultCallback(this), true);
    }
}
