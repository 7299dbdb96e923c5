/*
 * Opens PhotoBrowseActivity from the header's photo grid, with the holder's ResDetailActivity as
 * the starting context. The tapped position goes in the "index" extra and the holder's whole pics
 * list in the "pics" extra.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener  implements AdapterView.OnItemClickListener {
	
	final ResDetailActivity.HeaderHolder activity;
	
	PhotoItemClickListener(ResDetailActivity.HeaderHolder headerHolder) {
		this.activity = headerHolder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(this.activity.resDetailActivity,
				PhotoBrowseActivity.class);
		intent.putExtra("index", position);
		intent.putExtra("pics", this.activity.pics);
		this.activity.resDetailActivity.startActivity(intent);
	}
}
