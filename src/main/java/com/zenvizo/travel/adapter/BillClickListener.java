/*
 * Forwards a tap on a bill row's delete icon to the adapter's click listener and passes the bill
 * captured when the row was bound; nothing happens while no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.Bill;

class BillClickListener implements View.OnClickListener {

    private final Bill bill;

    final BillGroupListAdapter.BillGroupHolder holder;
    final BillGroupListAdapter adapter;

    BillClickListener(BillGroupListAdapter adapter, BillGroupListAdapter.BillGroupHolder holder,
                              Bill bill) {
        this.adapter = adapter;
        this.holder = holder;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onBillClick(bill);
        }
    }
}
