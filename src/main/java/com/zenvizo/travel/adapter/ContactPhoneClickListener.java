/*
 * Dials the phone number of the contact bound to the row through AppUtils, using the context of
 * the holder's adapter. The contact is fixed when the listener is created.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.Hotel;
import app.util.AppUtils;

class ContactPhoneClickListener implements View.OnClickListener {
    final OrderDetailAdapter.ContactViewHolder holder;
    
    private final Hotel contact;
    ContactPhoneClickListener(OrderDetailAdapter.ContactViewHolder holder, Hotel contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dialPhone(holder.adapter.context, contact.getPhone());
    }
}
