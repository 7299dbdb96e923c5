/*
 * Turns a parsed AA response into screen content for the activity held by KeepAARequestCallback.
 * On success it parses the kept raw response again and hands its rtnMap object to fillDetail. A
 * parse problem or a server failure calls reload on the activity and shows a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONObject;

import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class KeepAAResultHandler implements ResponseCallback {

    final KeepAARequestCallback callback;

    private final ResponseInfo response;

    KeepAAResultHandler(KeepAARequestCallback callback, ResponseInfo response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onException() {
        callback.activity.reload();
        AppUtils.showToast(callback.activity, callback.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int requestId) throws Exception {
        JSONObject json = new JSONObject((String)response.result);
        // getJSONObject throws if rtnMap is missing; because onSuccess declares throws Exception,
        // fillDetail is then not called and the exception goes to the caller.
        JSONObject rtnMap = json.getJSONObject("rtnMap");
        callback.activity.fillDetail(rtnMap);
    }

    @Override
    public void onFailure(int requestId, String info) throws Exception {
        callback.activity.reload();
        AppUtils.showToast(callback.activity, info);
    }
}
