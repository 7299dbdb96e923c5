/*
 * Each setter calls the matching ConfirmDialog method or sets a button label, then returns this
 * typed as MsgTipsDilaog, so a chain keeps the subclass type.
 */
package com.zenvizo.travel.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvizo.travel.R;

/**
 * The older screens' name for ConfirmDialog: cancel on the left, sure on the right.
 */
public class MsgTipsDilaog extends ConfirmDialog {

	public MsgTipsDilaog(Context context) {
		super(context);
	}

	/**
	 * This override narrows the return type; without it a chain starting with setTitle would lose
	 * setTips and setSureText.
	 */
	public MsgTipsDilaog setTitle(String title) {
		super.setTitle(title);
		return this;
	}

	public MsgTipsDilaog setTips(String tips) {
		setMessage(tips);
		return this;
	}

	/**
	 * The label is looked up by id again because ConfirmDialog keeps its button views private.
	 */
	public MsgTipsDilaog setSureText(String text) {
		((TextView) findViewById(R.id.tv_sure)).setText(text);
		return this;
	}

	public MsgTipsDilaog setCancelText(String text) {
		((TextView) findViewById(R.id.tv_cancel)).setText(text);
		return this;
	}

	public MsgTipsDilaog setOnSureClick(View.OnClickListener listener) {
		setConfirmListener(listener);
		return this;
	}

	public MsgTipsDilaog setOnCancelClick(View.OnClickListener listener) {
		setCancelListener(listener);
		return this;
	}
}
