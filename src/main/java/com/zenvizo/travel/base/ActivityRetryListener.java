/*
 * Click handler set by BaseActivity.bindNetworkViews on the error view; each click reruns the
 * activity's loadData.
 */
package com.zenvizo.travel.base;

import android.view.View;

class ActivityRetryListener implements View.OnClickListener {
	final BaseActivity activity;

	ActivityRetryListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loadData();
	}
}
