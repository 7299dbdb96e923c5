/*
 * Reports a tap on an image row's delete icon to the adapter's OnDeleteListener, with the position
 * captured at bind time; taps are ignored while no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

class ResDeleteClickListener implements View.OnClickListener {

    final ResCommentAdapter.ResImageHolder holder;

    final ResCommentAdapter adapter;

    private final int position;

    ResDeleteClickListener(ResCommentAdapter adapter, ResCommentAdapter.ResImageHolder holder,
                           int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete(position);
        }
    }
}
