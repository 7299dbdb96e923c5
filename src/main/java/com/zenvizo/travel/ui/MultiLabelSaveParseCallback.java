/*
 * Judges the save reply. Success shows a fixed message, returns RESULT_OK with an empty Intent and
 * closes the screen. A parse problem shows the parse-error string and a refusal shows the server's
 * message; both leave the screen open.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.util.AppUtils;

class MultiLabelSaveParseCallback implements ResponseCallback {
    final MultiLabelSaveCallback parent;

    MultiLabelSaveParseCallback(MultiLabelSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onException() {
        AppUtils.showToast(parent.activity,
                parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        AppUtils.showToast(parent.activity, "修改成功");
        Intent intent = new Intent();

        // RESULT_OK has to be set before finish for the caller to receive it.
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(parent.activity, message);
    }

}
