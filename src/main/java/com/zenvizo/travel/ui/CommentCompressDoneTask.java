/*
 * Runs on the UI thread after compression has finished. It appends the compressed results to the
 * activity's photos, notifies photoAdapter, and closes the progress dialog.
 */
package com.zenvizo.travel.ui;

import java.util.List;

class CommentCompressDoneTask implements Runnable {
	
	final CommentCompressTask task;
	
	private final List results;

	CommentCompressDoneTask(CommentCompressTask task, List results) {
		this.task = task;
		this.results = results;
	}
	
	@Override
	public void run() {
		task.activity.photos.addAll(results);
		task.activity.photoAdapter.notifyDataSetChanged();
		task.activity.dismissProgressDialog();
	}
}
