/*
 * Forwards a tap on a list row to ResListActivity.openDetail. It passes the raw adapter position
 * without adjusting it.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class ResListItemClickListener implements AdapterView.OnItemClickListener {

	final ResListActivity activity;
	
	ResListItemClickListener(ResListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.activity.openDetail(position);
	}
}
