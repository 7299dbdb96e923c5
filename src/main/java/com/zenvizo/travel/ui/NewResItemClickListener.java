/*
 * Opens the activity's photo browser at the tapped item, passing the adapter position unchanged as
 * the index.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class NewResItemClickListener implements AdapterView.OnItemClickListener {
    final NewResActivity activity;

    NewResItemClickListener(NewResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        activity.openPhotoBrowse(index);
    }
}
