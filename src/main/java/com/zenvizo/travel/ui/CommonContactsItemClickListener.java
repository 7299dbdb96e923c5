/*
 * Reacts to a tap in the contacts list by handing the tapped position to
 * CommonContactsSelectRunnable, which either opens the contact's details or returns the contact.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择常用联系人
 * Implements AdapterView.OnItemClickListener behavior for CommonContactsActivity.
 */
class CommonContactsItemClickListener implements AdapterView.OnItemClickListener {

    final CommonContactsActivity activity;

    CommonContactsItemClickListener(CommonContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Item clicks already arrive on the UI thread, so runOnUiThread runs the runnable
        // immediately.
        activity.runOnUiThread(new CommonContactsSelectRunnable(this, position));
    }
}
