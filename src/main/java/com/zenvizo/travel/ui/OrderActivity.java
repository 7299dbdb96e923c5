package com.zenvizo.travel.ui;

import android.os.Bundle;

import com.zenvizo.travel.base.BaseFragmentActivity;

/**
 * OrderFragment on a screen of its own (MeFragment's "my orders", extra type = "me"); the
 * fragment reads the extras from this activity's intent.
 */
public class OrderActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OrderFragment()).commit();
		}
	}
}
