/*
 * Builds a fixed 7 by 6 grid of Date cells for one month and renders each cell as a day number,
 * marking the selected date and greying days outside the shown month. The constructor calls
 * initDates once, so the dates list, currentMonth and currentYear stay fixed for the adapter's
 * life. Each cell gets a DayClickListener, which compares the tapped date's year and month with
 * currentYear and currentMonth. It then reports a day, previous-month or next-month tap to the
 * OnDateClickListener.
 */
package com.zenvizo.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import annotation.ViewId;
import com.zenvizo.travel.R;
import app.model.CalendarDate;
import toolkit.ViewInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历gridview的adapter
 *
 */
public class CalendarGridAdapter extends BaseAdapter {

	private Context context;

	private List dates = new ArrayList();

	/**
	 * Month index as Calendar reports it, 0 to 11, after normalisation in initDates;
	 * DayClickListener reads it together with currentYear.
	 */
	int currentMonth;

	int currentYear;

	private CalendarDate selectedDate;

	private static final int DAYS_PER_WEEK = 7;

	private static final int WEEKS_PER_MONTH = 6;

	OnDateClickListener listener;

	/**
	 * @param context
	 * @param currentMonth
	 *            这个月的日历
	 * @param selectedDate
	 *            要做背景标记的日期
	 */
	public CalendarGridAdapter(Context context, int currentMonth,
			CalendarDate selectedDate) {
		this.context = context;
		this.selectedDate = selectedDate;
		initDates(currentMonth);
	}

	/**
	 * 初始化当前月份的日期，从这个月日历开始的上个月的日期(补足没有的位置)到这个月日历结束的下个月的某些天，确保始终是(每周7天）X(6周（行）)
	 */
	private void initDates(int currentMonth) {
		Calendar calendar = Calendar.getInstance();
		// The year is fixed at 1970 and the month is passed through unchanged.
		// Calendar.getInstance is lenient by default, so an index past 11 rolls into later years;
		// for example 13 gives February 1971. The month and year read back next hold those
		// normalised values.
		calendar.set(1970, currentMonth, 1);
		this.currentMonth = calendar.get(Calendar.MONTH);
		this.currentYear = calendar.get(Calendar.YEAR);

		// DAY_OF_WEEK of the 1st sets how many cells come before it in a week that starts on the
		// locale's first day. Example: a 1st on Wednesday (4) with weeks starting on Sunday (1)
		// gives (4 - 1 + 7) % 7 = 3, so the grid starts three days earlier. Adding 7 keeps the
		// result non-negative when the 1st's weekday number is lower than the week's first day.
		int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// 日历共7X6格，在前后补日
		calendar.add(Calendar.DAY_OF_MONTH,
				-((firstDayOfWeek - calendar.getFirstDayOfWeek() + DAYS_PER_WEEK) % DAYS_PER_WEEK));
		// Adds exactly 42 consecutive days from that start, so the trailing cells run into the
		// next month.
		while (dates.size() < DAYS_PER_WEEK * WEEKS_PER_MONTH) {
			dates.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	public void setOnDateClickListener(OnDateClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Constant 42, which matches the number of dates initDates produces.
		return DAYS_PER_WEEK * WEEKS_PER_MONTH;
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DayHolder dayHolder = null;
		if (view == null) {
			dayHolder = new DayHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.calendar_gridview_item, parent, false);
			ViewInjector.inject(dayHolder, view);
			view.setTag(dayHolder);
		} else {
			dayHolder = (DayHolder) view.getTag();
		}
		// The Calendar built here belongs to this cell only; it is handed to the cell's
		// DayClickListener, which reads its year and month when the cell is tapped.
		Date date = (Date) dates.get(position);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		dayHolder.dayText.setText(day + "");
		// Selection matches year, month and day of month, so selectedDate's month must use the
		// same 0-based numbering as Calendar.MONTH, and selectedDate must not be null.
		if ((selectedDate.getYear() == calendar.get(Calendar.YEAR))
				&& (selectedDate.getMonth() == calendar.get(Calendar.MONTH))
				&& (selectedDate.getDay() == calendar.get(Calendar.DAY_OF_MONTH))) {
			dayHolder.flagView.setVisibility(View.VISIBLE);
			dayHolder.dayText.setTextColor(context.getResources().getColor(
					R.color.theme_color_orange));
		} else {
			dayHolder.flagView.setVisibility(View.INVISIBLE);
			// Cells that are not selected compare only the month index; days of an earlier or
			// later month are both shown in gray.
			if (currentMonth == calendar.get(Calendar.MONTH)) {
				dayHolder.dayText.setTextColor(context.getResources().getColor(
						R.color.txt_black_color));
			} else if (currentMonth > calendar.get(Calendar.MONTH)) {
				dayHolder.dayText.setTextColor(context.getResources().getColor(
						R.color.txt_gray_color));
			} else if (currentMonth < calendar.get(Calendar.MONTH)) {
				dayHolder.dayText.setTextColor(context.getResources().getColor(
						R.color.txt_gray_color));
			}
		}

		// A new listener is attached on every bind, so a recycled cell reports its current date
		// and not the date it showed before.
		dayHolder.dayText.setOnClickListener(new DayClickListener(this, calendar,
				day));
		return view;
	}

	private class DayHolder {
		@ViewId(value = R.id.tv_date)
		TextView dayText;
		@ViewId(value = R.id.v_flag)
		View flagView;
	}

	/**
	 * Implemented by DayListenerAdapter, which forwards each of these calls to its
	 * CalendarPagerAdapter's listener.
	 */
	public interface OnDateClickListener {
		void onPrevMonthClick();
		void onDayClick(int day);
		void onNextMonthClick();
	}
}
