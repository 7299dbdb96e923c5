/*
 * Click handler placed on the error view by BaseFragmentActivity.bindNetworkViews; each click
 * reruns the activity's loadData.
 */
package com.zenvizo.travel.base;

import android.view.View;

class FragmentActivityRetryListener implements View.OnClickListener {
	final BaseFragmentActivity activity;

	FragmentActivityRetryListener(BaseFragmentActivity fragmentActivity) {
		this.activity = fragmentActivity;
	}

	public void onClick(View view) {
		this.activity.loadData();
	}
}
