/*
 * Lists VisitorBean entries in order_visitor_message_item rows showing nickname, nickname flag,
 * real name, gender and mobile as raw values with no labels. A new row is inflated for each
 * position, and only the first row shows the ly_top_flag marker. The identity, passport and other
 * sections of that layout are neither looked up nor changed here, so they keep whatever state the
 * layout file gives them.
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
import com.zenvizo.travel.bean.VisitorBean;

import java.util.ArrayList;

public class OrderVisitorAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<VisitorBean> list = new ArrayList<VisitorBean>();

	public OrderVisitorAdapter(Context context, ArrayList<VisitorBean> list) {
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
		View ly_top_flag;
		TextView order_visitor_chinese_name,order_visitor_nickname,
				order_visitor_sex,order_visitor_phone,
				order_visitor_nickname_flag;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a new holder and row and ignores convertView; the holder stays local
		// and is not stored as a tag.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.order_visitor_message_item, parent, false);
		holder.ly_top_flag = convertView.findViewById(R.id.ly_top_flag);
		holder.order_visitor_nickname = (TextView) convertView.findViewById(R.id.order_visitor_nickname);
		holder.order_visitor_nickname_flag = (TextView) convertView.findViewById(R.id.order_visitor_nickname_flag);
		// The chinese-name holder field is bound to the order_visitor_name view id.
		holder.order_visitor_chinese_name = (TextView) convertView.findViewById(R.id.order_visitor_name);
		holder.order_visitor_sex = (TextView) convertView.findViewById(R.id.order_visitor_sex);
		holder.order_visitor_phone = (TextView) convertView.findViewById(R.id.order_visitor_phone);
				
		VisitorBean vistor = list.get(position);
		holder.order_visitor_nickname.setText(vistor.getNickName());
		holder.order_visitor_nickname_flag.setText(vistor.getNickname_flag());
		holder.order_visitor_chinese_name.setText(vistor.getRealName());
		holder.order_visitor_sex.setText(vistor.getGender());
		holder.order_visitor_phone.setText(vistor.getMobile());

		// The marker is set on both branches; with four visitors, only position 0 shows it.
		if(position == 0){
			holder.ly_top_flag.setVisibility(View.VISIBLE);
		}else{
			holder.ly_top_flag.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
