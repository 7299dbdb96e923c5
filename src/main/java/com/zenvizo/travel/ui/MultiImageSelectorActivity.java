package com.zenvizo.travel.ui;

import android.os.Bundle;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragmentActivity;

/**
 * Host of MultiImageSelectorFragment. The fragment reads this activity's extras itself
 * ("max_count" int, "model" boolean: true = single mode) and sets the result here before
 * finishing: "images" (ArrayList of Photo) in multi mode, "image" (path String) in single mode.
 */
public class MultiImageSelectorActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selector_layout);
		setDefaultStatusBar();
		// After a re-creation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			initView();
		}
	}

	@Override
	protected void initView() {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_conent, new MultiImageSelectorFragment()).commit();
	}

	@Override
	protected void loadData() {

	}
}
