/*
 * Handles the reply to a submitPhotos request: either way the service stops when the queue is
 * empty or else uploads the next photo, and a successful body also goes to JsonResponseHandler
 * with a callback that ignores the outcome.
 */
package com.zenvizo.travel.service;

import com.lidroid.xutils.exception.HttpException;

import com.lidroid.xutils.http.ResponseInfo;

import com.lidroid.xutils.http.callback.RequestCallBack;

import app.json.JsonResponseHandler;

class UploadErrorListener extends RequestCallBack {
	final UploadPhotoService service;

	UploadErrorListener(UploadPhotoService service) {
		this.service = service;
	}

	@Override
	public void onFailure(HttpException error, String response) {
		// A failed submit is not resent.
		if (this.service.pendingPhotos.size() == 0) {
			this.service.stopSelf();
		} else {
			this.service.uploadNextPhoto();
		}
	}

	@Override
	public void onSuccess(ResponseInfo httpResponse) {
		if (this.service.pendingPhotos.size() == 0) {
			this.service.stopSelf();
		} else {
			this.service.uploadNextPhoto();
		}
		JsonResponseHandler.handleResponse(this.service, (String)httpResponse.result,
				new NoOpUploadCallback(this), false);
	}
}
