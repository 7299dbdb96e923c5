/*
 * HTTP callback for the traveller list of ReceivePersonActivity. A network failure calls
 * hideLoading and shows a toast. A received body first triggers hideStatus, then goes to
 * JsonResponseHandler with ReceivePersonLoadCallback, which holds the same ResponseInfo to parse
 * the travellers.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class ReceivePersonCallback extends RequestCallBack {

    final ReceivePersonActivity activity;

    ReceivePersonCallback(ReceivePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.hideLoading();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) result.result, new ReceivePersonLoadCallback(this, result), true);
    }
}
