/*
 * Records the tapped AaMember as currentTour before posting TourDateSelectRunnable. The runnable
 * reads that field, so the assignment must come first.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.AaMember;

class TourDateItemClickListener implements AdapterView.OnItemClickListener {
	final TourDateActivity activity;

	TourDateItemClickListener(TourDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.currentTour = (AaMember) activity.tours.get(position);
		activity.runOnUiThread(new TourDateSelectRunnable(this));
	}
}
