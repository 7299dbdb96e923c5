package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class ResListItemClickListener implements AdapterView.OnItemClickListener {

	final ResListActivity activity;
	
	ResListItemClickListener(ResListActivity paramResListActivity) {
		this.activity = paramResListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The adapter position is passed to openDetail unchanged.
		this.activity.openDetail(paramInt);
	}
}
