/*
 * Reacts to the parsed AA submit response for the activity held by KeepAASubmitCallback. A parse
 * problem or a server failure only shows a toast. A success shows a confirmation toast and then
 * ends the activity through finishWithResult.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONObject;

import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class KeepAASubmitHandler implements ResponseCallback {

    final KeepAASubmitCallback callback;

    private final ResponseInfo response;

    KeepAASubmitHandler(KeepAASubmitCallback callback, ResponseInfo response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onException() {
        AppUtils.showToast(callback.activity, callback.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int requestId) throws Exception {
        JSONObject json = new JSONObject((String)response.result);
        AppUtils.showToast(callback.activity, "提交成功");
        callback.activity.finishWithResult();
    }

    @Override
    public void onFailure(int requestId, String info) throws Exception {
        // The server's failure text is shown as given, and the activity stays open.
        AppUtils.showToast(callback.activity, info);
    }
}
