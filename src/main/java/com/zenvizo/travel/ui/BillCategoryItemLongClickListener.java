/*
 * Consumes long presses on list items without acting on them. Returning true keeps Android from
 * also delivering a normal item click.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class BillCategoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BillCategoryActivity activity;
	
	BillCategoryItemLongClickListener(BillCategoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return true;
	}

}
