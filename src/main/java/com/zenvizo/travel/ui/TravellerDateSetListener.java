/*
 * Writes the date chosen in a picker into the given text view as year-month-day, with month and
 * day padded to two digits.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class TravellerDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ModifyTravellerActivity activity;

    private final TextView dateView;

    TravellerDateSetListener(ModifyTravellerActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month counts from zero, so 1 is added: monthOfYear 0 becomes "01", and
        // dayOfMonth 5 becomes "05".
        String date = new StringBuilder(String.valueOf(year)).append("-")
                .append(String.format("%02d", monthOfYear + 1)).append("-")
                .append(String.format("%02d", dayOfMonth)).toString();
        dateView.setText(date);
    }
}
