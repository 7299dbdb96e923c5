/*
 * Handles the checked reply to a label search. Success rebuilds the activity's labels from the
 * "tagList" array and refreshes the adapter. A parse error or server failure calls reload and
 * shows either the parser error text or the server's message.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.R;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LabelSearchResultCallback implements ResponseCallback {

    final LabelSearchCallback parent;

    private final ResponseInfo response;

    LabelSearchResultCallback(LabelSearchCallback parent, ResponseInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onException() {
        parent.activity.reload();
        AppUtils.showToast(parent.activity, parent.activity.getResources().getString(R.string.data_parser_err));
    }

    @Override
    public void onSuccess(int code) throws Exception {
        // onSuccess only receives the code, so the body is read again from the response kept at
        // construction.
        JSONObject result = new JSONObject((String) response.result);
        JSONArray tagList = JsonModelParser.getJsonArrayOrNull(result, "tagList");
        // Clearing before adding makes each search replace the previous results instead of
        // appending to them.
        parent.activity.labels.clear();
        parent.activity.labels.addAll(JsonModelParser.parseOptions(tagList));
        parent.activity.labelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        parent.activity.reload();
        AppUtils.showToast(parent.activity, message);
    }
}
