/*
 * Runs CommonContactsActivity's search when the keyboard's search action is pressed. It returns
 * true to mark that event handled; other actions return false so default handling goes on.
 */
package com.zenvizo.travel.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommonContactsSearchListener implements TextView.OnEditorActionListener {
	
	final CommonContactsActivity activity;
	
	CommonContactsSearchListener(CommonContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.onSearch();
			return true;
		}
		return false;
	}

}
