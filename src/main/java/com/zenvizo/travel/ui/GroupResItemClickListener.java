/*
 * Passes only the tapped row index to openResDetail, which looks the entry up in the activity; the
 * AdapterView, row view and id are ignored.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks to GroupResListActivity.
 */
class GroupResItemClickListener implements AdapterView.OnItemClickListener {

    final GroupResListActivity activity;

    GroupResItemClickListener(GroupResListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        activity.openResDetail(position);
    }
}
