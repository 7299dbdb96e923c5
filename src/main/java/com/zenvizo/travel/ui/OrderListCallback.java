/*
 * HTTP callback for one order-list page request. A network failure calls showLoadError and shows a
 * toast. A received body goes to JsonResponseHandler with OrderListLoadMoreCallback, which gets
 * the same ResponseInfo so it can parse the body a second time.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class OrderListCallback extends RequestCallBack {

    final OrderListActivity activity;

    OrderListCallback(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showLoadError();
        AppUtils.showToast(activity, activity.getResources().getString(R.string.network_connection_err));
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        JsonResponseHandler.handleResponse(activity, (String) result.result, new OrderListLoadMoreCallback(this, result), true);
    }
}
