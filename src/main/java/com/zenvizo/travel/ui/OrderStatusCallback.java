/*
 * HTTP callback for the order-status list. A network failure calls refreshStatuses and shows a
 * toast. Otherwise hideStatus runs before JsonResponseHandler gets the body, and
 * OrderStatusLoadCallback holds the same ResponseInfo to parse the list.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class OrderStatusCallback extends RequestCallBack {

    final OrderStatusListActivity activity;

    OrderStatusCallback(OrderStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.refreshStatuses();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        // hideStatus runs even if the body later turns out to be an error answer.
        activity.hideStatus();
        JsonResponseHandler.handleResponse(activity, (String) result.result, new OrderStatusLoadCallback(this, result), true);
    }
}
