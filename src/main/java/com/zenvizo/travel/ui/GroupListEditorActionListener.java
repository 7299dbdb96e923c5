/*
 * Runs the group search when the keyboard's search action fires. Returning true consumes that
 * action; for any other action it returns false, so the default editor handling still applies.
 */
package com.zenvizo.travel.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GroupListEditorActionListener implements TextView.OnEditorActionListener {

    final GroupListActivity activity;

    GroupListEditorActionListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            return true;
        }
        return false;
    }
}
