/*
 * Passes a tap on a grid image to the adapter's image click listener, together with the photo and
 * the holder's check and mask views so the receiver can update them.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.Photo;

class ImageClickListener implements View.OnClickListener {
    final ImageListAdapter.ImageViewHolder holder;
    
    private final Photo item;

    
    ImageClickListener(ImageListAdapter.ImageViewHolder holder, Photo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.imageClickListener.onImageClick(item, holder.checkView, holder.maskView);
    }
    
}
