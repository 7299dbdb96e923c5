/*
 * HTTP callback for the person's bill list. A network failure calls hideLoading and shows a toast.
 * A received body first triggers hideStatus, then goes to JsonResponseHandler with
 * PersonBillLoadCallback, which is given the same ResponseInfo so it can parse the rows.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import app.json.JsonResponseHandler;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class PersonBillCallback extends RequestCallBack {

    final PersonBillActivity activity;

    PersonBillCallback(PersonBillActivity activity) {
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
        JsonResponseHandler.handleResponse(activity, (String) result.result, new PersonBillLoadCallback(this, result), true);
    }
}
