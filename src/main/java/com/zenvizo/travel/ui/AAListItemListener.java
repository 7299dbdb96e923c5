/*
 * Forwards a tapped record row from the adapter to its list activity, which then shows the clear
 * dialog for that person.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.adapter.RecordListAdapter;

import app.model.AAPersonInfo;

class AAListItemListener implements RecordListAdapter.RecordClickListener {


	final AAListActivity activity;
	
	AAListItemListener(AAListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRecordClick(AAPersonInfo info) {
		this.activity.showClearDialog(info);
	}

}
