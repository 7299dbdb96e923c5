/*
 * Treats the keyboard's search action as a submit for SingleLabelSearchActivity.
 */
package com.zenvizo.travel.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SingleLabelSearchEditorActionListener implements TextView.OnEditorActionListener {
	final SingleLabelSearchActivity activity;

	SingleLabelSearchEditorActionListener(SingleLabelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.submitResult();
			handled = true;
		}
		// Returning false for any other action lets the editor apply its default handling.
		return handled;
	}
}
