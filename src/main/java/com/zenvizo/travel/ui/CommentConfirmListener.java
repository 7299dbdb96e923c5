/*
 * Confirm button of a ConfirmDialog. It closes the dialog first and then calls submitResourceData
 * on CommentActivity.
 */
package com.zenvizo.travel.ui;

import android.view.View;

import com.zenvizo.travel.widget.ConfirmDialog;

class CommentConfirmListener implements View.OnClickListener {

	private final ConfirmDialog dialog;
	final CommentActivity activity;

	CommentConfirmListener(CommentActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.submitResourceData();
	}

}
