/*
 * Click handler for a call-roll row's phone text; on a tap it passes the adapter's context,
 * reached through the holder's adapter field, and the bound contact's getAvatarUrl() value to
 * AppUtils.dialPhone.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;
import app.util.AppUtils;

class CallRollDialListener implements View.OnClickListener {
    private final UserProfile contact;
    final CallRollAdapter.CallRollHolder holder;

    CallRollDialListener(CallRollAdapter.CallRollHolder holder, UserProfile contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        AppUtils.dialPhone(holder.adapter.context, contact.getAvatarUrl());
    }
}
