/*
 * Lists TravelType names as text rows and paints the row at index select in the theme colour, with
 * the rest black. setSelect only stores the index, so the caller must refresh the adapter to move
 * the highlight. getSelectIndex reads the index back.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.TravelType;

import java.util.ArrayList;

/**
 * The route types of a picker's left list; the chosen one is coloured.
 */
public class TravelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TravelType> list;
	/**
	 * Starts at 0, so the first type is highlighted before any tap. An index past the end
	 * highlights nothing.
	 */
	private int select = 0;

	public TravelAdapter(Context context, ArrayList<TravelType> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TravelType getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.txt_simple_list_item, parent, false);
		}
		TextView text = (TextView) convertView;
		text.setText(list.get(position).getTravelName());
		// Both colours are set on every bind, so a recycled view that was highlighted before loses
		// the highlight when shown at another position.
		text.setTextColor(context.getResources().getColor(position == select ? R.color.theme_color_wathet : R.color.txt_black_color));
		return convertView;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public int getSelectIndex() {
		return select;
	}
}
