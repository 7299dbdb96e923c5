/*
 * Forwards the tapped row's position to a SingleLabelSearchSelectRunnable passed to runOnUiThread.
 * Because item clicks arrive on the UI thread, runOnUiThread runs it at once.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class SingleLabelSearchItemClickListener implements AdapterView.OnItemClickListener {
	final SingleLabelSearchActivity activity;

	SingleLabelSearchItemClickListener(SingleLabelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.runOnUiThread(new SingleLabelSearchSelectRunnable(this, position));
	}
}
