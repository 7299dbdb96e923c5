/*
 * Lists editable labels followed by a trailing cell for adding one, using two view types so the
 * add cell never shares a recycled view with a label row. Each label row removes its own entry
 * from the list held by the adapter when its delete icon is tapped, then refreshes the list.
 */
package com.zenvizo.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.LabelBean;

import java.util.ArrayList;

public class LabelAdapter extends BaseAdapter {	
	private Context context;
	private ArrayList<LabelBean> list = new ArrayList<LabelBean>();

	public LabelAdapter(Context context, ArrayList<LabelBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The extra position is the add cell.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private final int type_info = 0;
	private final int type_add = 1;
	@Override
	public int getItemViewType(int position) {
		// The position equal to list.size(), the last one, is the add cell; every lower position
		// is a label row.
		return list.size() == position ? type_add : type_info;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * The lint warning is suppressed because each row inflates a new view instead of reusing
	 * convertView.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case type_info:
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.manager_persion_item, parent, false);
			viewHolder.tv_person = (TextView) convertView
					.findViewById(R.id.tv_person);
			viewHolder.iv_del = (ImageView) convertView
					.findViewById(R.id.iv_del);
			viewHolder.tv_person.setText(list.get(position).getLabel());
			viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes from the list object passed to the constructor, so the caller sees
					// the label gone too. notifyDataSetChanged then rebinds every row, so the rows
					// after it pick up their shifted positions.
					list.remove(position);
					notifyDataSetChanged();
				}
			});
			break;
		case type_add:
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_person_layout, parent, false);
			break;
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_person;
		ImageView iv_del;
	}
}
