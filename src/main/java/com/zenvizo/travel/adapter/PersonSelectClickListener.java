/*
 * Forwards a tap on a receiver row's select area to the adapter's OnPersonSelectListener with the
 * person and that row's select icon, so the callee can switch the icon directly; it does nothing
 * when no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.UserProfile;

class PersonSelectClickListener implements View.OnClickListener {
    final ReceivePersonAdapter.PersonViewHolder holder;
    private final UserProfile person;

    PersonSelectClickListener(ReceivePersonAdapter.PersonViewHolder holder, UserProfile person) {
        this.holder = holder;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        if (holder.outer.listener != null) {
            holder.outer.listener.onSelect(person, holder.selectIcon);
        }
    }
}
