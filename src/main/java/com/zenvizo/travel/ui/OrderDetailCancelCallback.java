/*
 * Reacts to the parsed cancel answer. A parse error or a server failure only shows a toast.
 * Success shows a fixed message and calls loadOrderDetail so the changed order is shown.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.util.AppUtils;

class OrderDetailCancelCallback implements ResponseCallback {

    final OrderDetailCallback outer;

    OrderDetailCancelCallback(OrderDetailCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onException() {
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(outer.activity, "取消订单成功");
        outer.activity.loadOrderDetail();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(outer.activity, message);
    }
}
