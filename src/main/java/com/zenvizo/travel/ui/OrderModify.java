/*
 * Hosts a two-tab order editing screen. A status fragment and a cost fragment take turns in the
 * container view. onCreate sets up the title bar and the tab listener, creates each fragment once,
 * then shows the status fragment. Checking a tab replaces the container with the matching
 * instance, so neither fragment is rebuilt on a switch. The back text view closes the activity.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragmentActivity;

/**
 * 订单修改
 *
 */
public class OrderModify extends BaseFragmentActivity implements View.OnClickListener{
	
	private RadioGroup tab_group;
	
	private OrderModifyState orderModifyState;
	private OrderModifyCast orderModifyCast;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_modify_layout);
		
		// 资源初始化
		initTitleResource();
		// initTitleResource runs first because this method uses the inherited tv_title and
		// tv_back.
		initResource();
		
		// Both fragment instances must exist before addReceiveMoney or a tab change tries to place
		// one in the container.
		initFragment();
		addReceiveMoney();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void initResource() {
		tab_group = (RadioGroup) super.findViewById(R.id.tab_group);
			
		tv_title.setText("订单修改");
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
				
		// Only the two tab ids swap fragments, and any other checked id is ignored.
		tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_order_state:
					addReceiveMoney();
					break;
				case R.id.rb_order_cost:
					addRefundMoney();
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void initFragment() {
		orderModifyState = new OrderModifyState();
		orderModifyCast = new OrderModifyCast();
	}

	/**
	 * 显示订单状态页
	 */
	private void addReceiveMoney() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace drops whatever fragment is in the container and adds this same instance again,
		// so its cached root is returned and its data is not reloaded.
		fragmentTransaction.replace(R.id.container, orderModifyState);
		fragmentTransaction.commit();
	}
	
	/**
	 * 显示成本页
	 */
	private void addRefundMoney() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, orderModifyCast);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
