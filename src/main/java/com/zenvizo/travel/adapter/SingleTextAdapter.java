/*
 * Single-line list of OrderStatus names, each preceded by a left drawable that marks whether the
 * entry's code equals selectedCode. setSelectedCode stores the code and redraws all visible rows;
 * matching is by code, not by name.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

import annotation.ViewId;
import app.model.OrderStatus;
import toolkit.ViewInjector;

public class SingleTextAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	/**
	 * Nothing is highlighted until setSelectedCode is called, unless an entry's code is this exact
	 * string.
	 */
	private String selectedCode = "empty";

	public SingleTextAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedCode(String selectedCode) {
		this.selectedCode = selectedCode;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SingleTextHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.txt_15sp_list_item, parent, false);
			holder = new SingleTextHolder();
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (SingleTextHolder) view.getTag();
		}
		holder.bind((OrderStatus) items.get(position), position);
		return view;
	}

	class SingleTextHolder {

		@ViewId(id = R.id.tv_content)
		private TextView contentText;

		public void bind(OrderStatus city, int position) {
			// Gravity is reset on every bind, so the row always uses left, vertically centred text
			// whatever the layout declares.
			contentText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			contentText.setText(city.getName());
			// selectedCode must be non-null. Both branches set the drawable, so a recycled row
			// loses the previous marker.
			if (selectedCode.equals(city.getCode())) {
				contentText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.place_flag, 0, 0, 0);
			} else {
				contentText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.place_flag_unabled, 0, 0, 0);
			}
		}

	}

}
