/*
 * Renders Remark entries (name, date, remark text) in order_remark_item rows, inflating a new row
 * for every position. Position alone decides the decoration. Only the first row shows ly_top_flag,
 * and every row except the last shows end_view, so the entries read as one block with a top marker
 * and separators between them.
 */
package com.zenvizo.travel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.bean.Remark;

import java.util.ArrayList;

public class OrderRemarkAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Remark> list = new ArrayList<Remark>();
	
	public OrderRemarkAdapter(Context context, ArrayList<Remark> list) {
		super();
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
		return position;
	}
	
	private class ViewHolder{
		View end_view;
		View ly_top_flag;
		TextView order_remark_name,order_remark_date,order_remark_content;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: a fresh holder and row are built on each call, so the
		// visibilities set below never carry over from another position.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.order_remark_item, parent, false);
		holder.end_view = convertView.findViewById(R.id.end_view);
		holder.ly_top_flag = convertView.findViewById(R.id.ly_top_flag);
		holder.order_remark_name = (TextView) convertView.findViewById(R.id.order_remark_name);
		holder.order_remark_date = (TextView) convertView.findViewById(R.id.order_remark_date);
		holder.order_remark_content = (TextView) convertView.findViewById(R.id.order_remark_content);
		
	
		Remark vistor = list.get(position);
		holder.order_remark_name.setText(vistor.getName());
		holder.order_remark_date.setText(vistor.getDate());
		holder.order_remark_content.setText(vistor.getRemark());
		
		// With three remarks, positions 0 and 1 keep end_view and position 2 hides it; with a
		// single remark, position 0 both hides end_view and shows the top flag.
		if(position == list.size() -1){
			holder.end_view.setVisibility(View.GONE);
		}else{
			holder.end_view.setVisibility(View.VISIBLE);
		}
		
		if(position == 0){
			holder.ly_top_flag.setVisibility(View.VISIBLE);
		}else{
			holder.ly_top_flag.setVisibility(View.GONE);
		}
		return convertView;
	}


}
