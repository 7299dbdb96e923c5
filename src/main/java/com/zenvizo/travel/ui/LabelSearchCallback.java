/*
 * HTTP callback for the label search request. On a network failure it calls the activity's reload
 * and shows the connection error toast. On a response it hides the status view and hands the body
 * to JsonResponseHandler.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class LabelSearchCallback extends RequestCallBack {

    final MultiLabelSearchActivity activity;

    LabelSearchCallback(MultiLabelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String body) {
        activity.reload();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.hideStatus();
        // The whole response is passed along because LabelSearchResultCallback parses the body
        // again to read the tag list.
        JsonResponseHandler.handleResponse(activity, (String) response.result, new LabelSearchResultCallback(this, response), true);
    }
}
