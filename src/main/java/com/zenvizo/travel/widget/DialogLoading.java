package com.zenvizo.travel.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The older screens' loading dialog: a progress dialog whose text setters chain.
 */
public class DialogLoading extends ProgressDialog {

	public DialogLoading(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}

	public DialogLoading setTitle(String text) {
		setMessage(text);
		return this;
	}

	public DialogLoading setTips(String text) {
		return setTitle(text);
	}
}
