/*
 * Adapts a list of ContactsBean objects to select_add_item rows. Each row shows a display name,
 * the phone and a pick button whose label and enabled state follow the bean's state. A tap reports
 * its position through the OnAddClickImpl set by setOnAddClick. The mode passed at construction
 * decides whether the button is shown.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.ContactsBean;

import java.util.ArrayList;

/**
 * People to pick from: name (else nickname) and phone; state -1 marks one already chosen. The
 * people search without picking (mode 6, 7) shows no pick button.
 */
public class ContactsSearchAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ContactsBean> list;
	private int mode;
	private OnAddClickImpl onAddClick;

	public interface OnAddClickImpl {
		void onAddClick(int position);
	}

	public ContactsSearchAdapter(Context context, ArrayList<ContactsBean> list, int mode) {
		this.context = context;
		this.list = list;
		this.mode = mode;
	}

	public void setOnAddClick(OnAddClickImpl onAddClick) {
		this.onAddClick = onAddClick;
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
		// A new row is inflated on every call and convertView is ignored, so no row carries over
		// an earlier button state or listener.
		convertView = LayoutInflater.from(context).inflate(R.layout.select_add_item, parent, false);
		ContactsBean bean = list.get(position);
		// A null or empty name falls back to the nickname: a name of "" with a nickname "Lee"
		// shows "Lee".
		String name = bean.getName() == null || bean.getName().length() == 0 ? bean.getNickName() : bean.getName();
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.getPhone());
		TextView tv_add = (TextView) convertView.findViewById(R.id.tv_add);
		tv_add.setVisibility(mode == 6 || mode == 7 ? View.GONE : View.VISIBLE);
		tv_add.setText(bean.getState() == -1 ? "已选" : "选择");
		// The button stays visible for a chosen person but is disabled, so no second pick is
		// reported for that person.
		tv_add.setEnabled(bean.getState() != -1);
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnAddClick must have been called before a pick button is tapped, because this
				// call uses the listener without checking it.
				onAddClick.onAddClick(position);
			}
		});
		return convertView;
	}
}
