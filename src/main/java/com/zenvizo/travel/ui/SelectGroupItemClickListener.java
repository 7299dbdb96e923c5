/*
 * On a row tap, stores the chosen OrderStatus as the activity's current item and marks it
 * selected. It then returns the item to the caller under the "current" extra with RESULT_OK and
 * finishes.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.OrderStatus;

class SelectGroupItemClickListener implements AdapterView.OnItemClickListener {
	final SelectGroupActivity activity;

	SelectGroupItemClickListener(SelectGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The cast requires the entry at this position in items to be an OrderStatus.
		activity.current = (OrderStatus) activity.items.get(position);
		activity.selectCurrent();

		Intent data = new Intent();
		data.putExtra("current", activity.current);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
