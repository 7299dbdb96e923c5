/*
 * Shows the chosen item, then hands currentItem back under the "current" extra with RESULT_OK and
 * finishes SelectListActivity.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;

class TourItemSelectRunnable implements Runnable {
	final TourItemClickListener parent;

	TourItemSelectRunnable(TourItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.showCurrentItem();

		Intent result = new Intent();
		result.putExtra("current", parent.activity.currentItem);
		parent.activity.setResult(Activity.RESULT_OK, result);
		parent.activity.finish();
	}
}
