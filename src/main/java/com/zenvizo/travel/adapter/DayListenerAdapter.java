/*
 * Bridges grid-cell calls to the CalendarPagerAdapter's listener: a previous-month tap becomes
 * onPageReset, a day tap becomes onDaySelected with the same day number, and a next-month tap
 * becomes onPageChanged. Each method checks the owner's listener when it is called and does
 * nothing while that listener is null.
 */
package com.zenvizo.travel.adapter;

class DayListenerAdapter implements CalendarGridAdapter.OnDateClickListener {
    final CalendarPagerAdapter owner;

    DayListenerAdapter(CalendarPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPrevMonthClick() {
        if (owner.listener != null) {
            owner.listener.onPageReset();
        }
    }

    @Override
    public void onDayClick(int day) {
        if (owner.listener != null) {
            owner.listener.onDaySelected(day);
        }
    }

    @Override
    public void onNextMonthClick() {
        if (owner.listener != null) {
            owner.listener.onPageChanged();
        }
    }
}
