/*
 * Runnable that copies a traveller's name and phone into the activity's two input fields, which
 * lets the copy be posted to run on the UI thread.
 */
package com.zenvizo.travel.ui;

import app.model.TravellerInfo;

class ModifyContactUiUpdater implements Runnable {

	final ModifyCantactActivity activity;

	private final TravellerInfo info;

	ModifyContactUiUpdater(ModifyCantactActivity activity, TravellerInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		activity.nameInput.setText(info.getName());
		activity.phoneInput.setText(info.getPhone());
	}
}
