/*
 * Completes registration from the parsed answer. On success the server's "info" text is shown as a
 * toast and RegisterActivity closes. Parse errors and server failures show a toast and keep the
 * form open.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import org.json.JSONObject;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

class RegisterResultCallback implements ResponseCallback {

    private final ResponseInfo result;
    final RegisterCallback outer;

    RegisterResultCallback(RegisterCallback outer, ResponseInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onException() {
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // The body is parsed a second time from the stored ResponseInfo; invalid JSON throws here,
        // before the toast and finish.
        JSONObject jsonObject = new JSONObject((String) result.result);
        String info = JsonModelParser.getStringOrEmpty(jsonObject, "info");
        AppUtils.showToast(outer.activity, info);
        outer.activity.finish();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(outer.activity, message);
    }
}
