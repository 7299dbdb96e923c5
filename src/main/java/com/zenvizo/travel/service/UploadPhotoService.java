/*
 * Background service that uploads queued photos one at a time and then submits them to the server
 * by group. Each start brings a list of Traveller tasks and a token for its kind, which
 * onStartCommand stores and appends before starting the chain if idle. uploadNextPhoto sends the
 * head task; PhotoUploadCallback removes it, keeps the result and calls submitPhotos once no task
 * of that group is left, and the submit's reply continues the chain through UploadErrorListener.
 * Traveller fields are reused: phone is the group key, ticket count the type (1, 2 or 3), id
 * number the file path and email the upload result.
 */
package com.zenvizo.travel.service;

import com.lidroid.xutils.http.RequestParams;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenvizo.travel.AppConstants;

import com.lidroid.xutils.http.client.HttpRequest;

import app.model.PhotoComment;
import app.model.Traveller;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import app.util.RequestSigner;

import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoService extends Service {
	/**
	 * Static, so a token set by one start also serves tasks of the same kind queued earlier.
	 */
	private static String photoToken = "";
	private static String resToken = "";
	/**
	 * True while a chain is running; only uploadNextPhoto clears it, when it finds the queue
	 * empty.
	 */
	private boolean uploading = false;
	ArrayList pendingPhotos = new ArrayList();
	ArrayList uploadedPhotos = new ArrayList();
	/**
	 * Keyed by the comment's id, while submitPhotos looks it up by the group key, so for type 2
	 * the two must be equal.
	 */
	private HashMap comments = new HashMap();

	// Number of queued photos that still belong to the given key and type
	final int countPending(String idNumber, int ticketCount) {
		int count = 0;
		// For a queue (A,1),(A,1),(B,3), countPending("A", 1) gives 2.
		for (int i = 0; i < this.pendingPhotos.size(); i++) {
			if (idNumber.equals(((Traveller) pendingPhotos.get(i)).getPhone())) {
				if (ticketCount == ((Traveller) pendingPhotos.get(i))
						.getTicketCount()) {
					count++;
				}
			}
		}
		return count;
	}

	private void startUploadIfIdle() {
		if (!this.uploading)
			uploadNextPhoto();
	}

	final void uploadNextPhoto() {
		if ((this.pendingPhotos != null) && (this.pendingPhotos.size() > 0)) {
			this.uploading = true;
			// The head is read but not removed; PhotoUploadCallback removes it, so it stays first
			// until its upload completes.
			Traveller task = (Traveller) this.pendingPhotos.get(0);
			new UploadManager()
					.put(task.getIdNumber(),
							new StringBuilder(String.valueOf(UUID
									.randomUUID().toString())).append(".jpg")
									.toString(),
							1 == task.getTicketCount() ? photoToken : resToken,
							new PhotoUploadCallback(this, task), null);
		} else {
			this.uploading = false;
		}
	}

	// Sends the uploaded pictures of one key and type to the server
	final void submitPhotos(String key, int type) {
		String url = "";
		HashMap params = new HashMap();
		JSONArray pictures = new JSONArray();
		ArrayList list = new ArrayList();
		for (int i = 0; i < this.uploadedPhotos.size(); i++) {
			if (key.equals(((Traveller) this.uploadedPhotos.get(i)).getPhone())) {
				if (type == ((Traveller) this.uploadedPhotos.get(i))
						.getTicketCount())
					list.add((Traveller) this.uploadedPhotos.get(i));
			}
		}
		try {
			for (int i = 0; i < list.size(); i++) {
				Traveller task = (Traveller) list.get(i);
				if (!TextUtils.isEmpty(task.getEmail())) {
					pictures.put(new JSONObject(task.getEmail()));
				}
				// Each entry is removed once read, whether or not it had a result; a JSONException
				// ends the loop and leaves the rest in uploadedPhotos.
				this.uploadedPhotos.remove(task);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// With no pictures, types 1 and 3 skip the request; type 2 skips only when no comment
			// is stored for the key, so a comment is sent even without pictures.
			if ((pictures.length() == 0) && (1 == type)) {
				uploadNextPhoto();
				return;
			}
			if ((pictures.length() == 0) && (3 == type)) {
				uploadNextPhoto();
				return;
			}
			if (((pictures.length() == 0) && (2 == type) && (!this.comments
					.containsKey(key)))
					|| ((2 == type) && (!this.comments.containsKey(key)))) {
				uploadNextPhoto();
				return;
			}

		if (1 == type) {
			url = AppConstants.ApiUrls.ORDER_CERTIFICATE_UPLOAD_URL;
			params.put("token", TravelPrefs.getToken(this));
			params.put("certificateId", key);
			params.put("certificatePicDtoJson", pictures.toString());
			params.put("version", "pea");
		} else if (2 == type) {
			url = AppConstants.ApiUrls.RESOURCE_APPEND_SAVE_URL;
			PhotoComment photoComment = (PhotoComment) this.comments.get(key);
			params.put("token", TravelPrefs.getToken(this));
			params.put("resourceId", photoComment.getResourceId());
			params.put("pictures", pictures.toString());
			params.put("content", photoComment.getContent());
			params.put("star", photoComment.getStar());
			params.put("version", "pea");

		} else if (3 == type) {
			url = AppConstants.ApiUrls.RESOURCE_PICTURE_SAVE_URL;
			params.put("token", TravelPrefs.getToken(this));
			params.put("resourceId", key);
			params.put("pictures", pictures.toString());
			params.put("version", "pea");
		}
		RequestParams requestParams = RequestSigner.buildParams(params);
		HttpUtils httpClient = new HttpUtils();
		// The reply is handled by UploadErrorListener, which moves on to the next photo or stops
		// the service.
		httpClient.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new UploadErrorListener(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart with a null intent or no extras queues nothing.
		if (intent != null && intent.getExtras() != null) {
			String from = intent.getExtras().getString("type");
			if ("ca".equals(from)) {
				photoToken = intent.getExtras().getString("picToken");
			} else if ("addres".equals(from)) {
				resToken = intent.getExtras().getString("picToken");
				PhotoComment comment = (PhotoComment) intent.getExtras().get(
						"comment");
				this.comments.put(comment.getId(), comment);
			} else if ("newres".equals(from)) {
				resToken = intent.getExtras().getString("picToken");
			}
			// Items are appended, so photos from a later start wait behind the current queue.
			ArrayList pendingPhotos = (ArrayList) intent.getExtras().get("list");
			if (pendingPhotos != null) {
				this.pendingPhotos.addAll(pendingPhotos);
			}
			startUploadIfIdle();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
