/*
 * Handles a tap on a home list item: it records the item as read under its code in TravelPrefs,
 * restyles the title as read at once, and then forwards the item to the adapter's listener if one
 * is set.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import app.model.HomeItem;
import app.session.TravelPrefs;

import com.zenvizo.travel.R;

class HomeItemClickListener implements View.OnClickListener {
	final HomeListAdapter.HomeViewHolder holder;
	private final HomeItem item;

	HomeItemClickListener(HomeListAdapter.HomeViewHolder holder, HomeItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {		
		TravelPrefs.putHomeReadCache(holder.adapter.context, item.getCode(), "read");
		holder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.read_flag, 0, 0, 0);
		holder.titleText.setTextColor(holder.adapter.context.getResources().getColor(R.color.txt_gray_color));
		holder.titleText.getPaint().setFakeBoldText(false);
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onItemClick(item);
		}
	}    	
}
