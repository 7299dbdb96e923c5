/*
 * Opens CommentActivity's photo browser at the position of the tapped item.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final CommentActivity activity;

	CommentItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openPhotoBrowser(position);
	}

}
