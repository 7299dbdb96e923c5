/*
 * The layout is inflated once in the constructor, and a caller drives the dialog afterwards with
 * setReminderText and setProgress. The retry button's listener is attached once and reads the
 * current onTryClickImpl at click time, so the callback can be set or replaced after construction.
 * With no callback set, a click does nothing.
 */
package com.zenvizo.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvizo.travel.R;

/**
 * Shows a photo upload: a reminder text, the progress (0-100) and a retry button whose
 * visibility setRetry sets (View.VISIBLE after a failed upload).
 */
public class UploadPhotoDilaog extends Dialog {
	private TextView tv_reminder;
	private ProgressBar pb_upload;
	private TextView tv_retry;
	private OnTryClickImpl onTryClickImpl;

	public interface OnTryClickImpl {
		void onTryClick();
	}

	public UploadPhotoDilaog(Context context) {
		super(context);
		setContentView(R.layout.upload_photo_dialog);
		// Touching outside the dialog leaves it open.
		setCanceledOnTouchOutside(false);
		tv_reminder = (TextView) findViewById(R.id.tv_reminder);
		pb_upload = (ProgressBar) findViewById(R.id.pb_upload);
		tv_retry = (TextView) findViewById(R.id.tv_retry);
		tv_retry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onTryClickImpl != null) {
					onTryClickImpl.onTryClick();
				}
			}
		});
	}

	public void setOnTryClickImpl(OnTryClickImpl onTryClickImpl) {
		this.onTryClickImpl = onTryClickImpl;
	}

	public void setRetry(int visibility) {
		tv_retry.setVisibility(visibility);
	}

	public void setReminderText(String text) {
		tv_reminder.setText(text);
	}

	public void setProgress(int progress) {
		pb_upload.setProgress(progress);
	}
}
