/*
 * Acts on the parsed reply to a password change. Success shows "修改成功,请重新登录" (changed, please log
 * in again), logs the user out and opens HomeActivity.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import app.json.ResponseCallback;
import app.util.AppUtils;

class ModifyPasswordResultCallback implements ResponseCallback {

    final ModifyPasswordCallback parent;

    ModifyPasswordResultCallback(ModifyPasswordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onException() {
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(parent.activity, "修改成功,请重新登录");
        AppUtils.logout(parent.activity);
        AppUtils.openActivity(parent.activity, HomeActivity.class);
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        // Only code 0 marks the original password field with the error icon; every failure code
        // still shows the message toast.
        if (code == 0) {
            parent.activity.originalIcon.setImageResource(R.drawable.error_ic);
        }
        AppUtils.showToast(parent.activity, message);
    }
}
