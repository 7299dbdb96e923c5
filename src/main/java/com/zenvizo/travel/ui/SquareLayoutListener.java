/*
 * Runs after layout, once the header photo has a measured height, and sets the photo's width from
 * that height.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final HomeActivity.HeaderViewHolder owner;

	SquareLayoutListener(HomeActivity.HeaderViewHolder owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		// make the photo as wide as it is high, then stop listening
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.personPhoto
				.getLayoutParams();
		// getHeight returns 0 before the first layout pass, which is why this work waits for a
		// global layout callback.
		lp.width = owner.personPhoto.getHeight();
		owner.personPhoto.setLayoutParams(lp);
		// API 16 renamed the removal method, so the older name is used on earlier versions;
		// removing the listener stops this from running on every later layout.
		if (Build.VERSION.SDK_INT >= 16) {
			owner.personPhoto.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		} else {
			owner.personPhoto.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	}
}
