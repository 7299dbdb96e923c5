/*
 * Click handler for a call-roll row's select area; it forwards the bound contact and that row's
 * select icon to the adapter's OnContactSelectListener. The listener is looked up at tap time, so
 * a listener set after binding still gets the call, and taps do nothing while none is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;

class CallRollSelectListener implements View.OnClickListener {
    private final UserProfile contact;
    final CallRollAdapter.CallRollHolder holder;

    CallRollSelectListener(CallRollAdapter.CallRollHolder holder, UserProfile contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onContactSelect(contact, holder.selectIcon);
        }
    }

}
