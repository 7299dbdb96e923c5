/*
 * Binds a list of BankPayBean payment records to rows of the order_account_record_item layout, one
 * row per list entry. getView builds a new row on every call and fills it with the payer name, pay
 * date, bank name and amount exactly as the bean returns them. The list given to the constructor
 * is held by reference, so later changes the caller makes to it appear once the adapter is
 * refreshed.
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
import com.zenvizo.travel.bean.BankPayBean;

import java.util.ArrayList;

public class OrderAccountRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list is replaced in the constructor, so only the caller's list is ever read.
	 */
	private ArrayList<BankPayBean> list = new ArrayList<BankPayBean>();

	public OrderAccountRecordAdapter(Context context, ArrayList<BankPayBean> list) {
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
		// Item ids are list positions, so an id identifies a row only until the list changes.
		return position;
	}
	
	private class ViewHolder{
		View end_view;
		TextView order_account_payer,order_account_bank,order_account_date,order_account_amount;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and row are built on each call and the incoming convertView is discarded,
		// which is what the suppressed ViewHolder lint check concerns; the holder is never stored
		// as a tag.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.order_account_record_item, parent, false);
		holder.end_view = convertView.findViewById(R.id.end_view);
		holder.order_account_payer = (TextView) convertView.findViewById(R.id.order_account_payer);
		holder.order_account_date = (TextView) convertView.findViewById(R.id.order_account_date);
		holder.order_account_bank = (TextView) convertView.findViewById(R.id.order_account_bank);
		holder.order_account_amount = (TextView) convertView.findViewById(R.id.order_account_amount);
		
		// end_view is shown on every row, the last one included.
		holder.end_view.setVisibility(View.VISIBLE);
		
		BankPayBean bean = list.get(position);
		String needInfo;
		
		needInfo = bean.getPayerName();
		holder.order_account_payer.setText(needInfo);
		
		needInfo = bean.getPayDate();
		holder.order_account_date.setText(needInfo);
		
		needInfo = bean.getBankName();
		holder.order_account_bank.setText(needInfo);
		
		needInfo = bean.getAmount();
		holder.order_account_amount.setText(needInfo);
		return convertView;
	}
}
