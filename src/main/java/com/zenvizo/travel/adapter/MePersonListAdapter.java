/*
 * Adapts the caller's list of MeTraveller objects to me_person_item rows that show name, nickname
 * and phone. convertView is reused when the list view passes one. Item ids are the positions.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.MeTraveller;

import java.util.ArrayList;

/**
 * The travellers of one of my tours (MePersonList): name, nickname and mobile.
 */
public class MePersonListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MeTraveller> list;

	public MePersonListAdapter(Context context, ArrayList<MeTraveller> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MeTraveller getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_person_item, parent, false);
		}
		// Each of the three texts is set from the bean on every call, so a recycled row keeps no
		// earlier traveller's values; a null field simply shows an empty text.
		MeTraveller bean = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_nickname)).setText(bean.getNickName());
		((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getPhone());
		return convertView;
	}
}
