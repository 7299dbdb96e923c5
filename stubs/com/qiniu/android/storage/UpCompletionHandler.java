// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UpCompletionHandler, written from
// the app's callers: told on the main thread how an UploadManager.put ended.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

	void complete(String key, ResponseInfo info, JSONObject response);
}
