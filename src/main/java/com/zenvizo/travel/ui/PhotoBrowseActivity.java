/*
 * Pages through a list of picture URLs, starting at a given index, with an "n/total" counter in
 * the title. initView reads the "index" and "pics" extras, then sets up the views and the counter.
 * It then attaches PhotoPagerAdapter and moves to the start page. PhotoPageChangeListener is given
 * the activity for page changes.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.view.View;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.PhotoPagerAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.PhotoViewPager;

import java.util.ArrayList;

public class PhotoBrowseActivity extends BaseActivity implements View.OnClickListener {

	private PhotoViewPager viewPager;
	/**
	 * readIntent replaces this list with the intent's list, so the adapter never sees the empty
	 * initial one.
	 */
	ArrayList<String> picUrls = new ArrayList<String>();
	private PhotoPagerAdapter pagerAdapter;
	private int currentIndex;

	private void initAdapter() {
		pagerAdapter = new PhotoPagerAdapter(PhotoBrowseActivity.this, picUrls);
		viewPager.setAdapter(pagerAdapter);
		// Passing true asks the pager to scroll smoothly to the start page.
		viewPager.setCurrentItem(currentIndex, true);
	}

	private void readIntent() {
		// getInt returns 0 when "index" is absent, so browsing then starts at the first picture.
		currentIndex = getIntent().getExtras().getInt("index");
		picUrls = getIntent().getExtras().getStringArrayList("pics");
	}

	private void initViews() {
		viewPager = (PhotoViewPager) super.findViewById(R.id.view_pager);
		backButton.setVisibility(View.VISIBLE);
		// The counter counts from 1: index 2 with 5 pictures gives "3/5". picUrls must be non-null
		// here, so the "pics" extra is required.
		titleView.setText(new StringBuilder().append(currentIndex + 1).append("/").append(picUrls.size()).toString());
		this.backButton.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		bindTitleViews();
		readIntent();
		initViews();
		initAdapter();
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_browse_layout);
		initView();
	}
}
