/*
 * Toggles attendance for a roll call. Each selection adds the profile's getBirthday value to
 * arrivedNames or removes it, redraws the list, updates the arrived-count label, and saves the set
 * through saveArrived.
 */
package com.zenvizo.travel.ui;

import android.widget.ImageView;

import app.model.UserProfile;

import com.zenvizo.travel.adapter.CallRollAdapter;

class CallRollItemClickListener implements CallRollAdapter.OnContactSelectListener {

	final CallRollActivity activity;

	CallRollItemClickListener(CallRollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onContactSelect(UserProfile profile, ImageView originView) {
		String name = profile.getBirthday();
		// A second selection of the same entry removes its value again, so it works as an on/off
		// switch.
		if (activity.arrivedNames.contains(name)) {
			activity.arrivedNames.remove(name);
		} else {
			activity.arrivedNames.add(name);
		}
		activity.rollAdapter.notifyDataSetChanged();
		// The label shows the set's size; for example, three entries switched on give "实到 : 3人".
		activity.arrivedText.setText("实到 : " + activity.arrivedNames.size() + "人");
		activity.saveArrived();
	}

}
