/*
 * Network callback for the save request of MultiLabelSelectActivity, shaped like the finish
 * callback. The progress dialog is dismissed on every outcome and a transport failure shows the
 * network-error string. A reply is judged by MultiLabelSaveParseCallback through the JSON handler.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class MultiLabelSaveCallback extends RequestCallBack {
    final MultiLabelSelectActivity activity;

    MultiLabelSaveCallback(MultiLabelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.dismissProgressDialog();

        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new MultiLabelSaveParseCallback(this), true);
    }
}
