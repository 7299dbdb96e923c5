/*
 * Hosts two list fragments in one container and switches between them with a tab radio group.
 * onCreate sets up the title bar and creates both fragments once. It then shows the person list
 * first. Each later tab change replaces the container's contents with the fragment that matches
 * the checked button. The same two instances are reused on every switch. The back control finishes
 * the activity.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragmentActivity;

/**
 * 活动详情
 */

public class MeActiveDetailFragmentActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private RadioGroup tab_group;
	private MeResListFragment meResList;
	private MePersonList mePersonList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_active_list_res_layout);
		// initFragment must run before addMePersonList so that mePersonList is non-null when it is
		// placed in the container.
		initResource();
		initFragment();
		addMePersonList();
	}

	private void initResource() {
		initTitleResource();
		tv_title.setText("活动");
		tv_back.setVisibility(View.VISIBLE);
		tab_group = (RadioGroup) super.findViewById(R.id.tab_group);

		tv_back.setOnClickListener(this);

		tab_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_list:
							addMePersonList();
							break;
						case R.id.rb_res:
							addMeResList();
							break;
						default:
							break;
						}
					}
				});
	}

	private void initFragment() {
		mePersonList = new MePersonList();
		meResList = new MeResListFragment();

	}

	private void addMePersonList() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace removes whatever fragment is already in the container, so only one list is shown
		// at a time.
		fragmentTransaction.replace(R.id.container, mePersonList);
		fragmentTransaction.commit();
	}

	private void addMeResList() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.container, meResList);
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
