/*
 * Network callback for loading the label options. A transport failure calls reload and shows the
 * network-error string. A reply first hides the status view, then goes to the JSON handler with
 * MultiLabelLoadParseCallback, which keeps the raw response so it can read the tag list.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class MultiLabelLoadCallback extends RequestCallBack {
    final MultiLabelSelectActivity activity;

    MultiLabelLoadCallback(MultiLabelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.reload();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.hideStatus();

        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new MultiLabelLoadParseCallback(this, response), true);
    }
}
