package com.zenvizo.travel.ui;

import app.json.JsonModelParser;
import app.json.ResponseCallback;
import com.lidroid.xutils.http.ResponseInfo;
import app.session.TimedValueCache;

import org.json.JSONObject;

class UploadPicResultCallback implements ResponseCallback {

    final UploadPicCallback parent;

    private final ResponseInfo response;

    private final String picPath;

    UploadPicResultCallback(UploadPicCallback parent, ResponseInfo response, String picPath) {
        this.parent = parent;
        this.response = response;
        this.picPath = picPath;
    }

    @Override
    public void onException() {
        /* NOP */
    }

    /**
     * The new picToken is cached before the upload service starts, so the upload sees it. A
     * missing key stores an empty token.
     */
    @Override
    public void onSuccess(int code) throws Exception {
        JSONObject result = new JSONObject((String) response.result);
        String picToken = JsonModelParser.getStringOrEmpty(result, "picToken");
        TimedValueCache.getInstance().setToken(picToken);
        parent.activity.startUploadService(picPath);
        parent.activity.finishWithResult();
    }

    /**
     * A server failure offers the same retry as a network failure. Parse errors do nothing, so the
     * screen stays open with the dialog already closed.
     */
    @Override
    public void onFailure(int code, String message) throws Exception {
        parent.activity.showConfigFailDialog(picPath);
    }
}
