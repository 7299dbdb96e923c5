/*
 * Network callback for loading an order's details. A transport failure calls reloadOrder and shows
 * the network-error string. A reply hides the status view and is handed, with the raw response, to
 * OrderDetailParseCallback, which fills the activity's fields and list.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonResponseHandler;
import app.util.AppUtils;

class OrderDetailLoadCallback extends RequestCallBack {
    final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        activity.reloadOrder();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) response.result,
                new OrderDetailParseCallback(this, response), true);
    }
}
