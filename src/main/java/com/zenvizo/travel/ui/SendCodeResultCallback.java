/*
 * Acts on the parsed send-code answer. Success shows a toast, disables sendCodeText and posts the
 * activity's countDownRunnable on its handler after 100 ms. Parse errors and server failures show
 * a toast and re-enable sendCodeText at once.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.util.AppUtils;

class SendCodeResultCallback implements ResponseCallback {

    final SendCodeCallback outer;

    SendCodeResultCallback(SendCodeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onException() {
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
        outer.activity.sendCodeText.setEnabled(true);
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(outer.activity, "验证码已发送 请注意查看");
        // Disabled here so that no second code can be requested while the delayed runnable is
        // pending.
        outer.activity.sendCodeText.setEnabled(false);
        outer.activity.handler.postDelayed(outer.activity.countDownRunnable, 100L);
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(outer.activity, message);
        outer.activity.sendCodeText.setEnabled(true);
    }
}
