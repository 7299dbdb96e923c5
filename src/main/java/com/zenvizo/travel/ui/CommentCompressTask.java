/*
 * Compresses one selected photo per run. The image at index is decoded scaled within 480 by 480,
 * saved under the compress directory with a random name, and wrapped in a Traveller. The Traveller
 * is added to the results list, and when that list's size matches photos, CommentCompressDoneTask
 * is posted to the UI thread.
 */
package com.zenvizo.travel.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.model.Photo;
import app.model.Traveller;
import app.util.BitmapUtil;
import app.util.FileUtils;

import com.zenvizo.travel.AppConstants;

class CommentCompressTask implements Runnable {
	
	final CommentActivity activity;
	
	private final int index;
	private final List results;
	private final ArrayList photos;

	CommentCompressTask(CommentActivity activity, ArrayList photos, int index, List results) {
		this.activity = activity;
		this.photos = photos;
		this.index = index;
		this.results = results;
	}
	
	@Override
	public void run() {
		String sourcePath = ((Photo) photos.get(index)).path;
		// The random UUID in the name keeps compressed copies from overwriting one another.
		String targetFileName = "COMPRESS_" + UUID.randomUUID().toString()
				+ ".qmf";
		Bitmap bitmap = BitmapUtil.decodeScaledBitmap(sourcePath, 480, 480);
		String compressedPath = FileUtils.getFilePath(AppConstants.COMPRESS_DIR, targetFileName);
		BitmapUtil.saveBitmap(bitmap, compressedPath);

		Traveller photo = new Traveller(targetFileName, compressedPath, 0);
		photo.setTicketCount(2);
		// Results land in the order runs finish, not by index. For example, with three photos only
		// the run that brings results to three posts the UI task.
		results.add(photo);
		// hand the results to the UI once every selected photo is compressed
		if (results.size() == photos.size()) {
			activity.runOnUiThread(new CommentCompressDoneTask(this, results));
		}
	}
}
