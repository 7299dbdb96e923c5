package com.zenvizo.travel.service;

import httperror.ApiError;

import httpmodel.NetResponse;

import httpcallback.RequestCallback;

import app.json.JsonResponseHandler;

/**
 * When a submit request fails, this continues with the queue or stops the service once the queue
 * is empty.
 */
class UploadErrorListener extends RequestCallback {
	final UploadPhotoService service;

	UploadErrorListener(UploadPhotoService service) {
		this.service = service;
	}

	@Override
	public void onError(ApiError error, String response) {
		if (this.service.pendingPhotos.size() == 0) {
			this.service.stopSelf();
		} else {
			this.service.uploadNextPhoto();
		}
	}

	@Override
	public void onFailure(NetResponse httpResponse) {
		if (this.service.pendingPhotos.size() == 0) {
			this.service.stopSelf();
		} else {
			this.service.uploadNextPhoto();
		}
		// The queue has already moved on. The body is still passed to JsonResponseHandler, but
		// with a callback that ignores the outcome.
		JsonResponseHandler.handleResponse(this.service, (String)httpResponse.result,
				new NoOpUploadCallback(this), false);
	}
}
