/*
 * Lists OrderStatus entries, each with a name and a flag label, and highlights the one whose code
 * equals selectedCode. setSelectedCode stores the code and calls notifyDataSetChanged, so every
 * visible row rebinds and recolours. The holder reads selectedCode and items from the adapter at
 * bind time rather than keeping copies.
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
import java.util.List;

import annotation.ViewId;
import app.model.OrderStatus;
import toolkit.ViewInjector;

public class GroupSelectAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	/**
	 * Matches no entry unless some code is exactly this string, so initially no row is
	 * highlighted.
	 */
	private String selectedCode = "empty";

	public GroupSelectAdapter(Context context, List items) {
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
		GroupSelectHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.group_list_select_item, parent, false);
			holder = new GroupSelectHolder();
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (GroupSelectHolder) view.getTag();
		}
		// Elements must be OrderStatus; any other type throws ClassCastException here.
		holder.bind((OrderStatus) items.get(position), position);
		return view;
	}

	class GroupSelectHolder {

		@ViewId(id = R.id.tv_flag)
		private TextView flagText;

		@ViewId(id = R.id.tv_content)
		private TextView contentText;

		@ViewId(id = R.id.v_flag)
		private View flagDivider;

		public void bind(OrderStatus city, int position) {
			contentText.setText(city.getName());
			flagText.setText(city.getFlag());
			// Selection is by code, not by the displayed name, and selectedCode must be non-null.
			// Both branches set the drawable and both colours, so a recycled row never keeps the
			// previous row's highlight.
			if (selectedCode.equals(city.getCode())) {
				contentText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.place_flag, 0, 0, 0);
				contentText.setTextColor(context.getResources().getColor(
						R.color.theme_color_wathet));
				flagText.setTextColor(context.getResources().getColor(
						R.color.theme_color_wathet));
			} else {
				contentText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.place_flag_unabled, 0, 0, 0);
				contentText.setTextColor(context.getResources().getColor(
						R.color.txt_black_color));
				flagText.setTextColor(context.getResources().getColor(
						R.color.txt_black_color));
			}
			// Only the final row hides its divider: with 3 items, position 2 gets GONE and
			// positions 0 and 1 get VISIBLE. Setting VISIBLE explicitly undoes a GONE left on a
			// recycled view.
			if (position == items.size() - 1) {
				flagDivider.setVisibility(View.GONE);
			} else {
				flagDivider.setVisibility(View.VISIBLE);
			}
		}

	}

}
