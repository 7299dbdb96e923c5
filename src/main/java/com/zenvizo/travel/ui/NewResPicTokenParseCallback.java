/*
 * Completes the photo hand-off once a token arrives: "picToken" is stored in the shared
 * TimedValueCache, the upload service is started for field, and the screen is closed.
 */
package com.zenvizo.travel.ui;

import com.lidroid.xutils.http.ResponseInfo;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.session.TimedValueCache;

import org.json.JSONObject;

class NewResPicTokenParseCallback implements ResponseCallback {
    final NewResPicTokenCallback parent;
    private final ResponseInfo response;
    private final String field;

    NewResPicTokenParseCallback(NewResPicTokenCallback parent, ResponseInfo response, String field) {
        this.parent = parent;
        this.response = response;
        this.field = field;
    }

    @Override
    public void onException() {
    }

    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject json = new JSONObject((String) response.result);

        String token = JsonModelParser.getStringOrEmpty(json, "picToken");
        // The token is cached before the service starts. NewResSubmitParseCallback checks this
        // cache's expiry to decide whether submitPhotoInfo must run again.
        TimedValueCache.getInstance().setInfo(token);
        parent.activity.startUploadService(field);
        parent.activity.finish();
    }

    /** A refusal offers the same retry as a network failure, so the photos are not lost silently. */
    @Override
    public void onFailure(int code, String message) throws Exception {
        parent.activity.showPhotoConfigRetry(field);
    }
}
