/*
 * Callback passed to JsonResponseHandler after a photo submit; exception, success and failure are
 * all ignored, and the stored listener is never read.
 */
package com.zenvizo.travel.service;

import app.json.ResponseCallback;

class NoOpUploadCallback implements ResponseCallback {
	final UploadErrorListener listener;

	NoOpUploadCallback(UploadErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onException() {

	}

	@Override
	public void onSuccess(int statusCode) throws Exception {

	}

	@Override
	public void onFailure(int statusCode, String message) throws Exception {

	}
}
