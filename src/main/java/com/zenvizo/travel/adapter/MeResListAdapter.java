/*
 * Lists the user's resources, showing each one's name, contact, phone and space-joined labels
 * after fixed Chinese captions. A phone icon dials the resource's number through UIHelper.tel.
 * Rows are recycled through a ViewHolder kept in the view's tag, so every text and the click
 * handler are set again on each bind.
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
import com.zenvizo.travel.bean.ResBean;
import com.zenvizo.travel.util.UIHelper;

import java.util.ArrayList;

public class MeResListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ResBean> list = new ArrayList<ResBean>();

	public MeResListAdapter(Context cxt,ArrayList<ResBean> list) {
		this.context = cxt;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.me_res_list_item, parent, false);
			viewHolder.tv_res_name = (TextView) convertView
					.findViewById(R.id.tv_res_name);
			viewHolder.tv_res_label = (TextView) convertView
					.findViewById(R.id.tv_res_label);
			viewHolder.tv_res_contact = (TextView) convertView
					.findViewById(R.id.tv_res_contact);
			viewHolder.tv_res_phone = (TextView) convertView
					.findViewById(R.id.tv_res_phone);
			viewHolder.iv_phone = (ImageView) convertView
					.findViewById(R.id.iv_phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ResBean res = list.get(position);
		viewHolder.tv_res_name.setText("资源名称: " + res.getResName());
		viewHolder.tv_res_contact.setText("联系人 :" + res.getCantact());
		viewHolder.tv_res_phone.setText("联系电话: " + res.getPhone());
		// getLabList must return a non-null list. The labels are joined with a space after each
		// one, so a and b give "a b ", and an empty list leaves only the caption.
		ArrayList<String> labList = res.getLabList();
		String labStr = "";
		for (int i = 0; i < labList.size(); i++) {
			labStr = labStr + labList.get(i) + " ";
		}
		viewHolder.tv_res_label.setText("标签: " + labStr);
		// The number is captured for this bind; the click handler is replaced on every bind, so a
		// recycled row dials the entry it currently shows.
		final String phone = res.getPhone();
		viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.tel(context,phone);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tv_res_name;
		TextView tv_res_label;
		TextView tv_res_contact;
		TextView tv_res_phone;
		ImageView iv_phone;
	}
}
