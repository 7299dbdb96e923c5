/*
 * Adapts the caller's list of strings to txt_simple_list_item rows, one fee line per row, and
 * reuses convertView whenever the list view passes one. Item ids are the positions.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;

import java.util.ArrayList;

/**
 * The fee lines of an order, one text each.
 */
public class OrderExpensesRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list;

	public OrderExpensesRecordAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.txt_simple_list_item, parent, false);
		}
		// The cast needs the layout's root to be a TextView; any other root makes getView throw a
		// ClassCastException.
		TextView text = (TextView) convertView;
		text.setText(list.get(position));

		return convertView;
	}
}
