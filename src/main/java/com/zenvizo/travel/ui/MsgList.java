/*
 * Offers a fixed list of remarks. Tapping one sets RESULT_OK with the text under "msg" and closes
 * the screen. The back view finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;

/**
 * 常用备注: picks a remark text for a form (ApplyFragment, ActiveApply, ReceiveMoney, RefundMoney)
 * and returns it as "msg".
 */
public class MsgList extends BaseActivity implements View.OnClickListener {
	private static final String[] MSGS = { "已收定金", "已付全款", "请准时到达集合地点", "客户要求退款", "活动取消,全额退款" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_list_layout);
		initTitleResource();
		tv_title.setText("常用备注");
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
		ListView lv_msg = (ListView) findViewById(R.id.lv_msg);
		lv_msg.setAdapter(new ArrayAdapter<String>(this, R.layout.txt_simple_list_item, MSGS));
		lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes MSGS directly because the adapter is built from the same
				// array in the same order.
				setResult(RESULT_OK, new Intent().putExtra("msg", MSGS[position]));
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only tv_back is given this listener, so any click here means leaving without a choice.
		finish();
	}
}
