/*
 * Uses the tapped position as an index into the activity's groups and opens that group's detail,
 * so the list rows must match groups in order.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the selected group detail page.
 */
class GroupListItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListActivity activity;

    GroupListItemClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        activity.openGroupDetail(activity.groups.get(position));
    }
}
