/*
 * Network callback for submitting a new resource. A transport failure closes the progress dialog
 * and shows the network-error string. On a reply the dialog is left open, because
 * NewResSubmitParseCallback may go on to submitPhotoInfo without closing it.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class NewResSubmitCallback extends RequestCallBack {
    final NewResActivity activity;

    NewResSubmitCallback(NewResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.dismissProgressDialog();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new NewResSubmitParseCallback(this, response), true);
    }
}
