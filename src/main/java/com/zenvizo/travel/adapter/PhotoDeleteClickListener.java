/*
 * Delete-icon click handler for one photo cell; it reports the cell position captured at bind time
 * to the adapter's OnPhotoDeleteListener and does nothing while no listener is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener {
    private final int position;
    final PhotoGridAdapter.PhotoHolder holder;

    PhotoDeleteClickListener(PhotoGridAdapter.PhotoHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.deleteListener != null) {
            holder.adapter.deleteListener.onDelete(this.position);
        }
    }
}
