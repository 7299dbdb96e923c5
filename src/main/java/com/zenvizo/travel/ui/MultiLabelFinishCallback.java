/*
 * Network callback for the finish request of MultiLabelSelectActivity. Every outcome first
 * dismisses the progress dialog. A transport failure shows the network-error string. A reply goes
 * to the JSON handler with MultiLabelFinishParseCallback, which decides between success and
 * refusal.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class MultiLabelFinishCallback extends RequestCallBack {
    final MultiLabelSelectActivity activity;

    MultiLabelFinishCallback(MultiLabelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // Dismissing before parsing closes the dialog even when the reply later fails to parse.
        activity.dismissProgressDialog();

        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new MultiLabelFinishParseCallback(this), true);
    }
}
