package com.zenvizo.travel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A dialog to pick a date, starting at the given time; the picked day (with the start's time of
 * day) goes to the listener as epoch millis.
 */
public class DateTimePickerDialog {
	private final AlertDialog dialog;
	private OnDateTimeSetListener listener;

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}

	public DateTimePickerDialog(Context context, long time) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		final DatePicker picker = new DatePicker(context);
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		dialog = new AlertDialog.Builder(context).setView(picker).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
						if (listener != null) {
							listener.OnDateTimeSet(dialog, calendar.getTimeInMillis());
						}
					}
				}).create();
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.listener = listener;
	}

	public void show() {
		dialog.show();
	}
}
