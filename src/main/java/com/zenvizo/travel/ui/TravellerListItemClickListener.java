/*
 * Opens the editor for the traveller in the tapped row. The cast requires the entry in travellers
 * at that position to be an OrderItem.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

import app.model.OrderItem;

class TravellerListItemClickListener implements AdapterView.OnItemClickListener {
	final TravellerListActivity activity;

	TravellerListItemClickListener(TravellerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		OrderItem traveller = (OrderItem) activity.travellers.get(position);
		activity.openEditor(traveller);
	}
}
