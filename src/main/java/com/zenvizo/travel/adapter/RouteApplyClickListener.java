/*
 * Passes the row position captured at bind time to RouteAdapter's OnApplyListener when the apply
 * text is tapped; nothing happens if no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

class RouteApplyClickListener implements View.OnClickListener {
    final RouteAdapter.RouteViewHolder holder;
    private final int position;

    RouteApplyClickListener(RouteAdapter.RouteViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.outer.applyListener != null) {
            holder.outer.applyListener.onApply(position);
        }
    }
}
