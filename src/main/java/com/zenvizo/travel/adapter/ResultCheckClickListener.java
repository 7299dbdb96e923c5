/*
 * Toggles a contact's id in the selectedIds list that SearchResultSelectAdapter shares with its
 * caller when the row's checkbox is tapped: the id is removed if present and added otherwise. The
 * checkbox draws its own checked state, and the list is not redrawn here.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.ClubContact;

class ResultCheckClickListener implements View.OnClickListener {
    final SearchResultSelectAdapter.ResultViewHolder holder;
    private final ClubContact contact;

    ResultCheckClickListener(SearchResultSelectAdapter.ResultViewHolder holder, ClubContact contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        if (holder.outer.selectedIds.contains(contact.getId())) {
            holder.outer.selectedIds.remove(contact.getId());
        } else {
            holder.outer.selectedIds.add(contact.getId());
        }

    }
}
