/*
 * Keeps CalendarActivity's year label in step with the ViewPager by calling updateYearLabel
 * whenever a page becomes selected. Scroll-state and scroll-offset events are ignored.
 */
package com.zenvizo.travel.ui;

import android.support.v4.view.ViewPager;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {

	final CalendarActivity activity;

	CalendarPageChangeListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateYearLabel();
	}
}
