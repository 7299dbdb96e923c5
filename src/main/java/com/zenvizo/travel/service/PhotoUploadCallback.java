/*
 * Handles one finished photo upload: it takes the task off the service's queue, keeps it with the
 * response JSON in its email field when the status is 200, then submits the group (same phone and
 * ticket count) if none of it is still queued, or else uploads the next photo.
 */
package com.zenvizo.travel.service;

import app.model.Traveller;

import com.qiniu.android.http.ResponseInfo;

import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class PhotoUploadCallback implements UpCompletionHandler {
	final UploadPhotoService service;
	private final Traveller task;

	PhotoUploadCallback(UploadPhotoService service, Traveller task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public void complete(String imagePath, ResponseInfo resEnvelope,
			JSONObject imageJson) {
		this.service.pendingPhotos.remove(this.task);
		int pendingCount = this.service.countPending(this.task.getPhone(),
				this.task.getTicketCount());
		if (200 == resEnvelope.statusCode) {
			this.task.setEmail(imageJson.toString());
			this.service.uploadedPhotos.add(this.task);
		}

		if (pendingCount == 0)
			this.service.submitPhotos(this.task.getPhone(),
					this.task.getTicketCount());
		else
			this.service.uploadNextPhoto();
	}
}
