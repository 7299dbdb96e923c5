/*
 * Error-view click handler from BaseFragment.bindNetworkViews; each click reruns the fragment's
 * loadData.
 */
package com.zenvizo.travel.base;

import android.view.View;

class FragmentRetryListener implements View.OnClickListener {
	final BaseFragment fragment;

	FragmentRetryListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		this.fragment.loadData();
	}
}
