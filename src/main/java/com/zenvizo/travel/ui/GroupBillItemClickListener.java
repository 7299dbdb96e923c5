/*
 * Uses the tapped row position directly as an index into the activity's bills and opens the
 * category view for that record, so the rows must keep the same order as bills.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked bill item to GroupBillListActivity.
 */
class GroupBillItemClickListener implements AdapterView.OnItemClickListener {

    final GroupBillListActivity activity;

    GroupBillItemClickListener(GroupBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        activity.openBillCategory(activity.bills.get(position));
    }
}
