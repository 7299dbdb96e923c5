/*
 * Forwards a tap on the contact modify view to the adapter's detail action listener. If no
 * listener has been set, the tap does nothing.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

class ContactModifyClickListener implements View.OnClickListener {
    final OrderDetailAdapter.ContactViewHolder holder;
    
    ContactModifyClickListener(OrderDetailAdapter.ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onContactModify();
        }
    }
    
}
