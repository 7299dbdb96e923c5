/*
 * Renders phone book entries, each in a freshly inflated select_add_item row showing name and
 * number. The letter header appears only where an entry's index differs from the entry before it,
 * so the list must already be sorted by index for each letter to appear once. The layout's add
 * control is always hidden here.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.TopContactsBean;

import java.util.ArrayList;

/**
 * The phone book sorted by letter: each letter's first entry shows the letter above it.
 */
public class TopContactsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TopContactsBean> list;

	public TopContactsAdapter(Context context, ArrayList<TopContactsBean> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, but header and add-control visibility are still set
		// explicitly on every bind.
		convertView = LayoutInflater.from(context).inflate(R.layout.select_add_item, parent, false);
		TopContactsBean bean = list.get(position);
		TextView tv_index = (TextView) convertView.findViewById(R.id.tv_index);
		tv_index.setText(bean.getIndex());
		// Row 0 always shows its header. For example, indexes A, A, B show headers on rows 0 and 2
		// only. getIndex must not be null, or equals throws.
		tv_index.setVisibility(position > 0 && bean.getIndex().equals(list.get(position - 1).getIndex()) ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getNum());
		convertView.findViewById(R.id.tv_add).setVisibility(View.GONE);
		return convertView;
	}
}
