/*
 * Turns a tap on a list row into an onClearCancel call on AAListActivity, passing the entry of
 * activity.items at the tapped position.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.AAPersonInfo;

class AAListItemClickListener implements AdapterView.OnItemClickListener {

	final AAListActivity activity;

	AAListItemClickListener(AAListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes items directly and the entry is cast to AAPersonInfo, so items
		// must hold those objects in row order.
		activity.onClearCancel((AAPersonInfo) activity.items.get(position));
	}

}
