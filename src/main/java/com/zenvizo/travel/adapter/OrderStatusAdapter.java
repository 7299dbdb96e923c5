/*
 * Lists order statuses as selectable chips, one per OrderStatus. The chip whose code equals
 * selectedStatus is drawn solid and the rest are outlined. Selection is held only as the code
 * string: setSelectedStatus stores it and redraws, and bind compares each item's code against it
 * whenever a row is shown or recycled.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.OrderStatus;
import annotation.ViewId;
import toolkit.ViewInjector;

import com.zenvizo.travel.R;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusAdapter extends BaseAdapter {
	private List statuses = new ArrayList<>();
	private Context context;
	/**
	 * Must stay non-null, because bind calls equals on it.
	 */
	private String selectedStatus = "";
	

	public OrderStatusAdapter(Context context, List statuses) {
		this.context = context;
		this.statuses = statuses;
	}

	public String getSelectedStatus() {
		return selectedStatus;
	}

	public void setSelectedStatus(String selectedStatus) {
		this.selectedStatus = selectedStatus;
		// Redraws even when the value is unchanged.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public Object getItem(int position) {
		return statuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderStatusViewHolder holder;
		if (convertView == null) {
			holder = new OrderStatusViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.order_status_item, parent, false);
			ViewInjector.inject(holder, convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (OrderStatusViewHolder) convertView.getTag();
		}
		holder.bind((OrderStatus) statuses.get(position), position);
		return convertView;
	}
	
	class OrderStatusViewHolder {
		@ViewId(value = R.id.rl_content)
        private View contentRow;
		@ViewId(value = R.id.tv_content)
        private TextView contentText;

		public void bind(OrderStatus item, int position) {
			String code = item.getCode();
			String name = item.getName();
			contentText.setText(name);
			// Because equals is called on selectedStatus, a null item code simply counts as
			// unselected.
			if (selectedStatus.equals(code)) {
				// Selected chips get white text on the solid wathet background; unselected ones
				// use wathet text on the stroked background.
				contentText.setTextColor(context.getResources().getColor(android.R.color.white));
				contentText.setBackgroundResource(R.drawable.round_corners_theme_wathet_solid_bg);
			}else {
				contentText.setTextColor(context.getResources().getColor(R.color.theme_color_wathet));
				contentText.setBackgroundResource(R.drawable.round_corners_theme_wathet_stroke_bg);
			}
		}
	}
}
