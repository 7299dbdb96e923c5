/*
 * Forwards a tap on the visitor modify view to the adapter's detail action listener. If no
 * listener is set, the tap is ignored.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

class VisitorModifyClickListener implements View.OnClickListener {
    final OrderDetailAdapter.VisitorViewHolder holder;
    
    VisitorModifyClickListener(OrderDetailAdapter.VisitorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onVisitorModify();
        }
    }
    
}
