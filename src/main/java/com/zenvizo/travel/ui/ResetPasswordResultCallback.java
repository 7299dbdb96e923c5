/*
 * Acts on the parsed reset answer. Success shows a fixed message asking the user to log in again
 * and finishes ReSetPassword. Parse errors and server failures only show a toast, leaving the form
 * for another attempt.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.util.AppUtils;

class ResetPasswordResultCallback implements ResponseCallback {

    final ResetPasswordCallback outer;

    ResetPasswordResultCallback(ResetPasswordCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onException() {
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(outer.activity, "重置成功,请重新登录");
        outer.activity.finish();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(outer.activity, message);
    }
}
