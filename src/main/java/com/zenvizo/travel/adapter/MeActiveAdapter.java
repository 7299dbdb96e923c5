/*
 * Adapts the caller's list of Route objects to me_active_item rows that show each tour's name,
 * date and the user's role in it. convertView is reused when the list view passes one. Item ids
 * are the positions.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.Route;

import java.util.ArrayList;

/**
 * My tours (MeActiveActivity): title, start date and my role.
 */
public class MeActiveAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Route> list;

	public MeActiveAdapter(Context context, ArrayList<Route> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Route getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_active_item, parent, false);
		}
		// All three texts are overwritten on every call, so a recycled row keeps nothing from the
		// tour it showed before. getRole is shown as it comes and is not mapped through
		// AppConfig.ROLE_HASH here.
		Route route = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(route.getName());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(route.getDate());
		((TextView) convertView.findViewById(R.id.tv_role)).setText(route.getRole());
		return convertView;
	}
}
