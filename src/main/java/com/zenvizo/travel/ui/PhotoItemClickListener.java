package com.zenvizo.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener  implements AdapterView.OnItemClickListener {
	
	/**
	 * Holds the HeaderHolder; the activity is reached through its resDetailActivity.
	 */
	final ResDetailActivity.HeaderHolder activity;
	
	PhotoItemClickListener(ResDetailActivity.HeaderHolder paramHeaderHolder) {
		this.activity = paramHeaderHolder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View paramView,
			int paramInt2, long paramLong) {
		Intent localIntent = new Intent(this.activity.resDetailActivity,
				PhotoBrowseActivity.class);
		// The clicked grid position indexes into picUrls, which is sent as "pics".
		localIntent.putExtra("index", paramInt2);
		localIntent.putExtra("pics", this.activity.pics);
		this.activity.resDetailActivity.startActivity(localIntent);
	}
}
