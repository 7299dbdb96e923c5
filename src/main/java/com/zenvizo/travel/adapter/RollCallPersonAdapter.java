/*
 * Binds a list of MeTraveller beans to roll-call rows. Each row shows a name, a nickname and two
 * check boxes whose ticks follow the bean's state. getView reuses recycled rows through a
 * ViewHolder. A tap on either box is passed, with the row position, to an optional
 * OnCheckedClickListener. The adapter itself only reads the beans, so any change of state has to
 * be made by the listener's owner.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.MeTraveller;

import java.util.ArrayList;

public class RollCallPersonAdapter extends BaseAdapter {
	private ArrayList<MeTraveller> list = new ArrayList<MeTraveller>();
	private Context context;

	/**
	 * Keeps the caller's list itself rather than a copy, so edits made through that reference
	 * appear after notifyDataSetChanged.
	 */
	public RollCallPersonAdapter(Context context, ArrayList<MeTraveller> list) {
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
		// The position doubles as the row ID, so an ID does not stay with a traveller when the
		// list changes.
		return position;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_nickname;
		CheckBox cb_has_to;
		CheckBox cb_absent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views are looked up once; a recycled row gets the cached
		// holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.roll_call_person_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.cb_has_to = (CheckBox) convertView.findViewById(R.id.cb_has_to);
			holder.cb_absent = (CheckBox) convertView.findViewById(R.id.cb_absent);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MeTraveller bean = list.get(position);

		holder.tv_name.setText(bean.getName());
		holder.tv_nickname.setText(bean.getNickName());
		switch (bean.getState()) {
		case 0:// 没有响应

			holder.cb_has_to.setChecked(false);
			holder.cb_absent.setChecked(false);
			break;
		case 1:// 已到

			holder.cb_has_to.setChecked(true);
			holder.cb_absent.setChecked(false);
			break;
		case 2:// 缺席

			holder.cb_has_to.setChecked(false);
			holder.cb_absent.setChecked(true);
			break;

		// Any other state value leaves both boxes as they were.
		default:
			break;
		}

		// The listeners are set again on every bind so that a recycled row reports its current
		// position, not the one it was built for.
		holder.cb_has_to.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCheckedClickListener != null) {
					onCheckedClickListener.setOnHasToClick(position);
				}
			}
		});
		holder.cb_absent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCheckedClickListener != null) {
					onCheckedClickListener.setOnAbsentClick(position);
				}
			}
		});
		return convertView;
	}

	private OnCheckedClickListener onCheckedClickListener;

	public interface OnCheckedClickListener {
		void setOnHasToClick(int pos);

		void setOnAbsentClick(int pos);
	}

	public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
		this.onCheckedClickListener = onCheckedClickListener;
	}

}
