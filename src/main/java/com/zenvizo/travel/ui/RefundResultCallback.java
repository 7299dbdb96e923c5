/*
 * Handles the parsed refund answer. Success shows a fixed message, sets the FlagHolder singleton's
 * first flag to true and finishes the activity. Parse errors and server failures only show a
 * toast, so the screen stays open for another try.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.session.FlagHolder;
import app.util.AppUtils;

class RefundResultCallback implements ResponseCallback {

    final RefundCallback outer;

    RefundResultCallback(RefundCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onException() {
        AppUtils.showToast(outer.activity, outer.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(outer.activity, "提交成功");
        FlagHolder.getInstance().setFirstFlag(true);
        outer.activity.finish();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(outer.activity, message);
    }
}
