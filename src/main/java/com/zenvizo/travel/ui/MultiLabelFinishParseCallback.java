/*
 * Interprets the finish reply. A parse problem or a refusal only shows a toast and keeps the
 * screen open. Success shows a fixed message, sets RESULT_OK with an empty Intent and closes the
 * activity.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;

import com.zenvizo.travel.R;

import app.json.ResponseCallback;
import app.util.AppUtils;

class MultiLabelFinishParseCallback implements ResponseCallback {
    final MultiLabelFinishCallback parent;

    MultiLabelFinishParseCallback(MultiLabelFinishCallback parent) {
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
        // The result must be set before finish so the calling screen receives RESULT_OK.
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        AppUtils.showToast(parent.activity, message);
    }

}
