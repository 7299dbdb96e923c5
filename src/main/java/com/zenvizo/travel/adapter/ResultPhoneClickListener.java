/*
 * Dials the contact's phone, the same value shown in the row's phone text, through
 * AppUtils.dialPhone with the adapter's context when that text is tapped.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.ClubContact;
import app.util.AppUtils;

class ResultPhoneClickListener implements View.OnClickListener {
    final SearchResultSelectAdapter.ResultViewHolder holder;
    private final ClubContact contact;

    ResultPhoneClickListener(SearchResultSelectAdapter.ResultViewHolder holder, ClubContact contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        AppUtils.dialPhone(holder.outer.context, contact.getPhone());
    }
}
