/*
 * Runnable whose only action is calling showLoading3 on ResListActivity, so that call can be
 * scheduled.
 */
package com.zenvizo.travel.ui;

class ResListReloadTask implements Runnable {
	
	final ResListActivity activity;
	
	ResListReloadTask(ResListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showLoading3();
	}
}
