/*
 * Opens the person bill screen for a tapped row, passing that row's group entry and the activity's
 * tour.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BillCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final BillCategoryActivity activity;
	
	BillCategoryItemClickListener(BillCategoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PersonBillActivity.class);
        // The position indexes groupList directly, so that list must match the rows shown. A
        // non-Serializable entry makes the cast throw.
        intent.putExtra("aaPerson", (Serializable)activity.groupList.get(position));
        intent.putExtra("tour", activity.tour);
        activity.startActivity(intent);
	}

}
