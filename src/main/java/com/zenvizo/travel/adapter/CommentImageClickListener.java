/*
 * Forwards a tap on an image in a comment's grid to the adapter's image click listener, passing
 * the tapped grid index and that comment's image URL list; it does nothing when no listener is
 * set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CommentImageClickListener implements AdapterView.OnItemClickListener {
    final CommentAdapter.CommentViewHolder holder;
    private final ArrayList images;

    CommentImageClickListener(CommentAdapter.CommentViewHolder holder, ArrayList<String> imgUrls) {
        this.holder = holder;
        this.images = imgUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (holder.outer.imageClickListener != null) {
            holder.outer.imageClickListener.onImageClick(i, images);
        }
    }
}
