/*
 * Click handler that dials the number shown in the header's phone view. It calls
 * AppUtils.dialPhone with the header's ResDetailActivity as the context.
 */
package com.zenvizo.travel.ui;

import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;

class CopyTextClickListener implements View.OnClickListener {

	final ResDetailActivity.HeaderHolder activity;
	
	  CopyTextClickListener(ResDetailActivity.HeaderHolder headerHolder)
	    {
	      this.activity = headerHolder;
	    }

	   @Override
	   public void onClick(View view)
	    {
	      String str = this.activity.phoneView.getText().toString();
	      // An empty phone text is ignored, so tapping a blank field starts no dial.
	      if (!TextUtils.isEmpty(str))
	        AppUtils.dialPhone(this.activity.resDetailActivity, this.activity.phoneView.getText().toString());
	    }
}
