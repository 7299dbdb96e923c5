/*
 * Confirms removal of one photo: the entry at the stored position is removed from photos,
 * photoAdapter is redrawn, and the dialog is closed.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class CommentRemoveListener implements View.OnClickListener {

	private final int position;
	private final ConfirmDialog dialog;
	final CommentActivity activity;

	CommentRemoveListener(CommentActivity activity, int position, ConfirmDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// position is fixed when the dialog is built, so photos must not change between showing
		// the dialog and confirming it.
		activity.photos.remove(position);
		activity.photoAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}

}
