/*
 * Records the tapped status as the activity's current choice and passes its code to the adapter to
 * mark it. No request is sent here; only the selection changes.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

class GroupStatusItemClickListener implements AdapterView.OnItemClickListener {

    final GroupStatusListActivity activity;

    GroupStatusItemClickListener(GroupStatusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        activity.status = activity.statusList.get(position);
        activity.statusAdapter.setSelectedStatus(activity.status.getCode());
    }
}
