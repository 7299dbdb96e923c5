/*
 * Lists Dynamic entries, each row showing an icon, title, date, content and user text chosen by
 * the entry's type, plus a marker when the entry is unread. Rows are recycled through a ViewHolder
 * stored in the view's tag, so every view a type uses is set again on each bind.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.Dynamic;

import java.util.ArrayList;
import java.util.List;

public class ActiveStateAdapter extends BaseAdapter {
	private Context context;
	private List<Dynamic> list = new ArrayList<Dynamic>();

	public ActiveStateAdapter(Context context, ArrayList<Dynamic> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Dynamic getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_active_state_item, parent, false);
			viewHolder.tv_active_name = (TextView) convertView
					.findViewById(R.id.tv_active_name);
			viewHolder.tv_update_time = (TextView) convertView
					.findViewById(R.id.tv_update_time);
			viewHolder.tv_dynamic = (TextView) convertView
					.findViewById(R.id.tv_dynamic);
			viewHolder.tv_user = (TextView) convertView
					.findViewById(R.id.tv_user);
			viewHolder.iv_pre = (ImageView) convertView
					.findViewById(R.id.iv_pre);
			viewHolder.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Dynamic dynamic = list.get(position);
		// Only the types "order" and "route" set the icon and texts here. An entry of any other
		// type leaves those views as the recycled row last showed them.
		if ("order".equals(dynamic.getType())) {
			viewHolder.iv_pre.setImageResource(R.drawable.orderlist);
			viewHolder.tv_active_name.setText(dynamic.getTitle());
			viewHolder.tv_update_time.setText(dynamic.getDate());
			viewHolder.tv_dynamic.setText(dynamic.getContent());
			// Order rows wrap the user name in parentheses, so a user name X shows as "(X)".
			viewHolder.tv_user.setText("(" + dynamic.getUserName() + ")");
		} else if ("route".equals(dynamic.getType())) {
			viewHolder.iv_pre.setImageResource(R.drawable.activelist);
			viewHolder.tv_active_name.setText(dynamic.getTitle());
			viewHolder.tv_update_time.setText(dynamic.getDate());
			viewHolder.tv_dynamic.setText(dynamic.getContent());
			// Route rows clear the user text so that a row recycled from an order entry does not
			// keep its name.
			viewHolder.tv_user.setText("");
		}
		// Both branches set the visibility because a recycled row may come from an entry with the
		// other read state.
		if (dynamic.isRead()) {
			viewHolder.iv_new.setVisibility(View.GONE);
		}else {
			viewHolder.iv_new.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_active_name;
		TextView tv_update_time;
		TextView tv_dynamic;
		TextView tv_user;
		/**
		 * iv_new is the marker shown only for entries that are not yet read.
		 */
		ImageView iv_pre,iv_new;
	}
}
