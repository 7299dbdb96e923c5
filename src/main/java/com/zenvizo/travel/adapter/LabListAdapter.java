/*
 * Adapts the caller's list of LabelBean objects to select_add_item rows that show the label and a
 * pick button. Taps report the row index through the OnAddClickImpl set with setOnAddClick. Item
 * ids are the positions.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.LabelBean;

import java.util.ArrayList;

/**
 * Labels to pick from; a label with state -1 is already chosen and cannot be picked again.
 */
public class LabListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LabelBean> list;
	private OnAddClickImpl onAddClick;

	public interface OnAddClickImpl {
		void onAddClick(int index);
	}

	public LabListAdapter(Context context, ArrayList<LabelBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnAddClick(OnAddClickImpl onAddClick) {
		this.onAddClick = onAddClick;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for every position, so the button's enabled state and its
		// listener are always those of this label.
		convertView = LayoutInflater.from(context).inflate(R.layout.select_add_item, parent, false);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getLabel());
		TextView tv_add = (TextView) convertView.findViewById(R.id.tv_add);
		// State -1 alone marks a chosen label; every other value leaves the button active and
		// labelled "选择".
		boolean chosen = list.get(position).getState() == -1;
		tv_add.setText(chosen ? "已选" : "选择");
		tv_add.setEnabled(!chosen);
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap calls the listener without a null check, so setOnAddClick must come before
				// any tap.
				onAddClick.onAddClick(position);
			}
		});
		return convertView;
	}
}
