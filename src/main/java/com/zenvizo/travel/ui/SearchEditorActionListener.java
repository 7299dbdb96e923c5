/*
 * Runs the label search when the keyboard's search action is pressed, by calling the activity's
 * returnSearchResult.
 */
package com.zenvizo.travel.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MultiLabelSearchActivity activity;

    SearchEditorActionListener(MultiLabelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.returnSearchResult();
            handled = true;
        }
        // Returns true only for the search action, so any other editor action is left to default
        // handling.
        return handled;
    }
}
