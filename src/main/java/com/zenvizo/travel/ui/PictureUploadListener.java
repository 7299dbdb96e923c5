/*
 * Upload completion handler for the profile picture. On HTTP 200, the returned JSON object is
 * wrapped in a one-element array and submitted as the "pictureStr" user field. Any other status
 * closes the progress dialog and shows a fixed message.
 */
package com.zenvizo.travel.ui;

import java.net.HttpURLConnection;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class PictureUploadListener implements UpCompletionHandler {
	final MyMsgActivity activity;

	PictureUploadListener(MyMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void complete(String field, ResponseInfo response, JSONObject json) {
		if (HttpURLConnection.HTTP_OK == response.statusCode) {
			JSONArray value = new JSONArray();
			// Example: a body {"key":"a.jpg"} is submitted as [{"key":"a.jpg"}]. This success path
			// leaves the progress dialog open.
			value.put(json);
			activity.submitUserField("pictureStr", value.toString());
		} else {
			activity.dismissProgressDialog();
			AppUtils.showToast(activity, "图片上传失败");
		}
	}
}
