// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadManager, written from the
// app's callers. put() POSTs the file as multipart, with the fields token and key, to the path
// /upload of the stand-in server (through HttpUtils, so the stub.server routing applies) and hands
// the server's JSON answer to the completion handler on the main thread.
package com.qiniu.android.storage;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadManager {

	static final String UPLOAD_URL = "http://upload.example/upload";

	/** options: the callers pass none. */
	public void put(String filePath, final String key, String token,
			final UpCompletionHandler completionHandler, Object options) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		if (key != null) {
			params.addBodyParameter("key", key);
		}
		params.addBodyParameter("file", new File(filePath));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, UPLOAD_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						JSONObject response;
						try {
							response = new JSONObject(responseInfo.result);
						} catch (JSONException e) {
							completionHandler.complete(key, new ResponseInfo(-1), null);
							return;
						}
						completionHandler.complete(key, new ResponseInfo(200), response);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						completionHandler.complete(key, new ResponseInfo(-1), null);
					}
				});
	}
}
