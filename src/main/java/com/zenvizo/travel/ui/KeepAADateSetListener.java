/*
 * Writes the date picked in a date dialog into the given text view, in year-month-day form.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class KeepAADateSetListener implements DatePickerDialog.OnDateSetListener {

    final KeepAAActivity activity;

    private final TextView view;

    KeepAADateSetListener(KeepAAActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // The picker's month is zero-based, so 1 is added to it; month and day are both padded to
        // two digits, so month 0 with day 5 ends in -01-05.
        StringBuilder date = new StringBuilder().append(year).append("-")
            .append(String.format("%02d", month + 1)).append("-").append(String.format("%02d", day));
        view.setText(date.toString());
    }

}
