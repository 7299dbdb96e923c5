/*
 * Shows managed contacts followed by a cell for adding a person, with the same two-view-type
 * layout as the label list. Each contact row shows the best available name. Tapping its delete
 * icon only reports the position through OnDeletClickImpl, so the owner decides how to change the
 * list and refresh.
 */
package com.zenvizo.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.ContactsBean;

import java.util.ArrayList;

public class ManagerAdapter extends BaseAdapter {	
	private Context context;
	private ArrayList<ContactsBean> list = new ArrayList<ContactsBean>();

	public ManagerAdapter(Context context, ArrayList<ContactsBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Must be set before any delete icon is tapped, because the click handler calls it without a
	 * null check.
	 */
	private OnDeletClickImpl onDeletClickImpl;
	
	public void setOnDeletClickImpl(OnDeletClickImpl onDeletClickImpl) {
		this.onDeletClickImpl = onDeletClickImpl;
	}
	@Override
	public int getCount() {
		// The extra position is the add-person cell, selected in getItemViewType.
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
		return list.size() == position ? type_add : type_info;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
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
			ContactsBean bean = list.get(position);
			// The nickname wins when non-empty, then the name, otherwise empty text. With an empty
			// nickname and name X, the row shows X.
			if (TextUtils.isEmpty(bean.getNickName())) {
				if (TextUtils.isEmpty(bean.getName())) {
					viewHolder.tv_person.setText("");
				}else{
					viewHolder.tv_person.setText(bean.getName());
				}
			}else{
				viewHolder.tv_person.setText(bean.getNickName());
			}
			viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onDeletClickImpl.onDeletClick(position);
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

	/**
	 * Receives the position of the contact whose delete icon was tapped.
	 */
	public interface OnDeletClickImpl{
		void onDeletClick(int position);
	}
}
