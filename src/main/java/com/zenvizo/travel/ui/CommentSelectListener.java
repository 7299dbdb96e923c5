/*
 * Forwards a delete request for a position from ResCommentAdapter to confirmDeletePhoto on
 * CommentActivity.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.adapter.ResCommentAdapter;

class CommentSelectListener implements ResCommentAdapter.OnDeleteListener {

	final CommentActivity activity;

	CommentSelectListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDelete(int position) {
		activity.confirmDeletePhoto(position);
	}

}
