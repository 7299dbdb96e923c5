/*
 * Acts on the chosen contact. In "my" mode it opens that traveller's details; otherwise it returns
 * the contact to the calling screen and closes.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;

import java.io.Serializable;

class CommonContactsSelectRunnable implements Runnable {

    final CommonContactsItemClickListener outer;
    private final int position;

    CommonContactsSelectRunnable(CommonContactsItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        // The comparison starts from the literal, so a null from takes the return-result branch.
        if ("my".equals(outer.activity.from)) {
            outer.activity.openTravellerDetail(outer.activity.contacts.get(position));
        } else {
            Intent intent = new Intent();
            // The cast throws ClassCastException unless the element implements Serializable. The
            // -1 below is Activity.RESULT_OK.
            intent.putExtra("current", (Serializable) outer.activity.contacts.get(position));
            outer.activity.setResult(-1, intent);
            outer.activity.finish();
        }
    }
}
