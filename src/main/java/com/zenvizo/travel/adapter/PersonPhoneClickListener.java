/*
 * Handles taps on a receiver row's phone text by passing the person's getAvatarUrl value, which is
 * the value that row displays as its phone text, to AppUtils.dialPhone with the adapter's context.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;
import app.util.AppUtils;

class PersonPhoneClickListener implements View.OnClickListener {
    final ReceivePersonAdapter.PersonViewHolder holder;
    private final UserProfile person;

    PersonPhoneClickListener(ReceivePersonAdapter.PersonViewHolder holder, UserProfile person) {
        this.holder = holder;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        AppUtils.dialPhone(holder.outer.context, person.getAvatarUrl());
    }
}
