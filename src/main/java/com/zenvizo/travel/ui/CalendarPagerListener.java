/*
 * Reacts to date actions from CalendarPagerAdapter. onPageChanged and onPageReset move the
 * ViewPager one page forward or back with animation, keeping currentPage in step. A chosen day
 * ends the activity through finishWithDate.
 */
package com.zenvizo.travel.ui;

import com.zenvizo.travel.adapter.CalendarPagerAdapter;

class CalendarPagerListener implements CalendarPagerAdapter.DateActionListener {

	final CalendarActivity activity;

	CalendarPagerListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageChanged() {
		if (activity.currentPage < activity.pagerAdapter.getCount() - 1) {
			// The pre-increment stores the new index in currentPage before it is passed. For
			// example, with 12 pages and currentPage 10 the pager moves to 11; at 11 the guard
			// stops it.
			activity.viewPager.setCurrentItem(++activity.currentPage, true);
		}
	}

	@Override
	public void onDaySelected(int monthDay) {
		activity.finishWithDate(monthDay);
	}

	@Override
	public void onPageReset() {
		if (activity.currentPage > 0) {
			// The pre-decrement updates currentPage first; at 0 the guard leaves both the field
			// and the pager unchanged.
			activity.viewPager.setCurrentItem(--activity.currentPage, true);
		}
	}
}
