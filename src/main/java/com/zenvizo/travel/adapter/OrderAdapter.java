/*
 * Shows OrderMsg entries in rows of order_state_item, with activity name, date, payment and a
 * combined user-and-state line. getView reuses a recycled convertView when one is given. A new row
 * is inflated only when convertView is null, and its child views are then cached in a ViewHolder
 * stored as the view's tag. Later calls read the holder back from the tag and only rebind the
 * texts.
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
import com.zenvizo.travel.bean.OrderMsg;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private Context context;
	private List<OrderMsg> list = new ArrayList<OrderMsg>();



	public OrderAdapter(Context context, ArrayList<OrderMsg> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the typed OrderMsg rather than Object, so callers need no cast.
	 */
	@Override
	public OrderMsg getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so nothing is attached here; the list attaches the
			// returned view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_state_item, null);
			holder.tv_active_name = (TextView) convertView.findViewById(R.id.tv_active_name);
			holder.tv_active_date = (TextView) convertView.findViewById(R.id.tv_active_date);
			holder.tv_active_payment = (TextView) convertView.findViewById(R.id.tv_active_payment);
			holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
			holder.iv_pre = (ImageView) convertView.findViewById(R.id.iv_pre);
			// The tag is what lets the else branch recover the holder; without it, getTag would
			// return null and the rebinding below would fail on a null holder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrderMsg orderMsg  = list.get(position);
		holder.tv_active_name.setText(orderMsg.getActiveName());
		holder.tv_active_date.setText(orderMsg.getDate());
		holder.tv_active_payment.setText(orderMsg.getMoney());
		// User and state are joined by a colon, so user "buyer" in state "paid" shows
		// "buyer:paid".
		holder.tv_order_state.setText(orderMsg.getOrderUser() + ":" +orderMsg.getState());
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView tv_active_name;
		TextView tv_active_date;
		TextView tv_active_payment;
		TextView tv_order_state;
		ImageView iv_pre;
	}

}
