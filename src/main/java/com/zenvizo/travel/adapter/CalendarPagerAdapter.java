/*
 * Supplies a ViewPager with calendar pages, each a grid inflated from a layout and filled by a
 * CalendarGridAdapter built from the page position and the shared CalendarDate. Each grid's date
 * clicks go to a DayListenerAdapter wrapped around this pager adapter. Pages are tagged with their
 * position so they can be found again on removal.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.model.CalendarDate;

import com.zenvizo.travel.R;

public class CalendarPagerAdapter extends PagerAdapter{
	private Context context;
	private CalendarDate calendarData;
	/**
	 * Package-private and set through setListener; it stays null until then.
	 */
	DateActionListener listener;
	private int pageCount;
	
	public CalendarPagerAdapter(Context context, CalendarDate calendarData) {
		this.context = context;
		this.calendarData = calendarData;
		initPageCount();
	}
	
	private void initPageCount() {
		// A fixed count of 816 pages, independent of calendarData.
		pageCount = 24 * 34;
	}
	
	public interface DateActionListener {
		void onPageChanged();
		void onDaySelected(int day);
		void onPageReset();
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}	
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = LayoutInflater.from(context);   
		View layout = inflater.inflate(R.layout.calendar_gridview_layout, null);
        GridView gridView = (GridView) layout.findViewById(R.id.gv);
        CalendarGridAdapter adapter = new CalendarGridAdapter(context, position, calendarData);
        gridView.setAdapter(adapter);
        adapter.setOnDateClickListener(new DayListenerAdapter(this));
        // destroyItem relies on this tag: findViewWithTag compares with equals, so the boxed
        // position matches.
        layout.setTag(position);
		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(container.findViewWithTag(position));
	}
	
	public void setListener(DateActionListener listener) {
		this.listener = listener;
	}
}
