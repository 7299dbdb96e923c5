/*
 * Writes the date picked in a DatePickerDialog into the given TextView as year-month-day, with the
 * month and day padded to two digits.
 */
package com.zenvizo.travel.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class RefundDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final TextView dateView;
    final ReceiveRefundActivity activity;

    RefundDateSetListener(ReceiveRefundActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1: monthOfYear 0 with dayOfMonth 5 gives text
        // ending in "-01-05".
        String date = new StringBuilder()
                .append(year)
                .append("-")
                .append(String.format("%02d", monthOfYear + 1))
                .append("-")
                .append(String.format("%02d", dayOfMonth)).toString();
        dateView.setText(date);
    }
}
