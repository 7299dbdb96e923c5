/*
 * Refreshes the tour list, then returns currentTour under the "currentTour" extra with RESULT_OK
 * and finishes TourDateActivity.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;

class TourDateSelectRunnable implements Runnable {
	final TourDateItemClickListener parent;

	TourDateSelectRunnable(TourDateItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.refreshAdapter();

		Intent data = new Intent();
		data.putExtra("currentTour", parent.activity.currentTour);
		parent.activity.setResult(Activity.RESULT_OK, data);
		parent.activity.finish();
	}
}
