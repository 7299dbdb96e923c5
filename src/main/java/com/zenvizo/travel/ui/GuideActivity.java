/*
 * Shows a swipeable guide. PAGES drives both the adapter's page count and the last-page test, and
 * the four dot views mark the current page. onPageSelected updates the dots and shows the start
 * button only on the last page. The start button's listener leads on, and openHome records that
 * the guide has been seen, opens HomeActivity and closes the guide.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import annotation.ViewId;
import app.session.TravelPrefs;
import app.util.AppUtils;
import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseActivity;
import toolkit.ViewInjector;

/**
 * 引导页: shown on the first start; its last page leads to the home page.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * The page order is the swipe order. onPageSelected loops over the dots while the adapter uses
	 * PAGES, so both must have four entries for every page to have a dot.
	 */
	private static final int[] PAGES = { R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04 };

	@ViewId(R.id.view_pager)
	private ViewPager viewPager;
	@ViewId(R.id.iv_start5)
	private View startButton;
	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		initView();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		// Found by id, in the same order as PAGES.
		dots = new ImageView[] { (ImageView) findViewById(R.id.iv_start1), (ImageView) findViewById(R.id.iv_start2),
				(ImageView) findViewById(R.id.iv_start3), (ImageView) findViewById(R.id.iv_start4) };
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.addOnPageChangeListener(this);
		startButton.setOnClickListener(new GuideClickListener(this));
		// Called directly so the first dot is marked and the start button is hidden before the
		// first swipe.
		onPageSelected(0);
	}

	@Override
	protected void loadData() {
	}

	/**
	 * 进入首页: the guide is not shown again.
	 */
	void openHome() {
		// The flag is stored before leaving, so the guide is skipped on later starts.
		TravelPrefs.setGuide(this, true);
		AppUtils.openActivity(this, HomeActivity.class);
		finish();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.start_select : R.drawable.start_unselect);
		}
		// With four pages the button is visible only at position 3.
		startButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is its own key: instantiateItem returns the ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is created for each page, and destroyItem removes it from the
			// container again.
			ImageView page = new ImageView(GuideActivity.this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(PAGES[position]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
