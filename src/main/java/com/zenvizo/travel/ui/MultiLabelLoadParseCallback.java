/*
 * Turns the load reply into the activity's label list: the "tagList" array is parsed into options,
 * the options replace the contents of allLabels, and the adapter is refreshed. Parse problems and
 * refusals both call reload and show a toast.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class MultiLabelLoadParseCallback implements ResponseCallback {
    final MultiLabelLoadCallback parent;
    private final ResponseInfo response;

    MultiLabelLoadParseCallback(MultiLabelLoadCallback parent, ResponseInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onException() {
        parent.activity.reload();
        AppUtils.showToast(parent.activity,
                parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // The body is parsed again from response.result because onSuccess receives only a code.
        JSONArray labels = JsonModelParser.getJsonArrayOrNull(new JSONObject((String) response.result),
                "tagList");
        // allLabels is cleared and refilled in place, so a repeated load replaces the options
        // instead of appending to them.
        parent.activity.allLabels.clear();
        parent.activity.allLabels.addAll(JsonModelParser.parseOptions(labels));
        parent.activity.labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        parent.activity.reload();
        AppUtils.showToast(parent.activity, message);
    }

}
