/*
 * Forwards a tap on a record row to RecordListAdapter's listener with that row's AAPersonInfo; it
 * does nothing when no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.AAPersonInfo;

class SelectItemClickListener implements View.OnClickListener {
    final RecordListAdapter.RecordViewHolder holder;
    private final AAPersonInfo person;

    SelectItemClickListener(RecordListAdapter.RecordViewHolder holder, AAPersonInfo person) {
        this.holder = holder;
        this.person = person;
    }

    @Override
    public void onClick(View view) {
        if (holder.outer.listener != null) {
            holder.outer.listener.onRecordClick(person);
        }
    }
}
