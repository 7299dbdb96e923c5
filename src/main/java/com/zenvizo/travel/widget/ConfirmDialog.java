package com.zenvizo.travel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvizo.travel.R;

/**
 * A title, a message and two buttons: cancel on the left, confirm on the right. Every setter
 * returns the dialog so calls chain. The screens name the buttons three ways: left, cancel and
 * positive are the left button; right, confirm and negative the right one (the screens that use
 * the positive/negative pair put their action on the negative listener).
 */
public class ConfirmDialog extends Dialog {

	private final TextView titleView;
	private final TextView messageView;
	private final TextView cancelView;
	private final TextView confirmView;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_msg_tips);
		titleView = (TextView) findViewById(R.id.tv_dialog_title);
		messageView = (TextView) findViewById(R.id.tv_tips);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		confirmView = (TextView) findViewById(R.id.tv_sure);
	}

	public ConfirmDialog setTitle(String title) {
		titleView.setText(title);
		return this;
	}

	public ConfirmDialog setTitleText(String title) {
		return setTitle(title);
	}

	public ConfirmDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public ConfirmDialog setCancelListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
		return this;
	}

	public ConfirmDialog setLeftButton(View.OnClickListener listener) {
		return setCancelListener(listener);
	}

	public ConfirmDialog setPositiveListener(View.OnClickListener listener) {
		return setCancelListener(listener);
	}

	public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
		confirmView.setOnClickListener(listener);
		return this;
	}

	public ConfirmDialog setRightButton(View.OnClickListener listener) {
		return setConfirmListener(listener);
	}

	public ConfirmDialog setNegativeListener(View.OnClickListener listener) {
		return setConfirmListener(listener);
	}
}
