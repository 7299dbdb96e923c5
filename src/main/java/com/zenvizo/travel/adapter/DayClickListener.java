/*
 * Click handler for one calendar cell; it decides whether the tapped date is in the shown month,
 * an earlier month or a later month and reports it to the grid adapter's OnDateClickListener. It
 * reads the adapter's currentYear, currentMonth and listener at tap time.
 */
package com.zenvizo.travel.adapter;

import android.view.View;

import java.util.Calendar;

class DayClickListener implements View.OnClickListener {
    private final Calendar calendar;
    private final int day;
    final CalendarGridAdapter adapter;

    DayClickListener(CalendarGridAdapter adapter, Calendar calendar, int day) {
        this.adapter = adapter;
        this.calendar = calendar;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        // 按年和月比较，跨年时也能分清前后月份
        int clickedMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        // Both values use year * 12 + month, so December of year Y (Y * 12 + 11) sorts just before
        // January of Y + 1 ((Y + 1) * 12).
        int shownMonth = adapter.currentYear * 12 + adapter.currentMonth;
        if (adapter.listener != null) {
            if (shownMonth == clickedMonth) {
                // Only taps inside the shown month pass the day number; the other two calls carry
                // no date.
                adapter.listener.onDayClick(day);
            }else if (shownMonth > clickedMonth) {
                adapter.listener.onPrevMonthClick();
            }else if (shownMonth < clickedMonth) {
                adapter.listener.onNextMonthClick();
            }
        }
    }
}
