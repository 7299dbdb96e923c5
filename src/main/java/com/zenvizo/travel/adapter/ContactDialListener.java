/*
 * Click handler for a contact row's phone line; on a tap it passes the adapter's context, reached
 * through the holder's adapter field, and the bound traveller's getPhone() value to
 * AppUtils.dialPhone.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.TravellerInfo;
import app.util.AppUtils;

class ContactDialListener implements View.OnClickListener {
    private final TravellerInfo passenger;
    final ContactsAdapter.ContactHolder holder;

    ContactDialListener(ContactsAdapter.ContactHolder holder, TravellerInfo passenger) {
        this.holder = holder;
        this.passenger = passenger;
    }

    @Override
    public void onClick(View view) {
        AppUtils.dialPhone(holder.adapter.context, passenger.getPhone());
    }
}
