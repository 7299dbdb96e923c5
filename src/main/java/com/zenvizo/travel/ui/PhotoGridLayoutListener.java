/*
 * Sizes the header's photo row once its width is known. After a layout pass it splits the row's
 * width into three equal image cells and gives the size to picAdapter. It then sets the row height
 * from the cell width and unregisters itself, so later layouts leave the size alone.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PhotoGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ResDetailActivity.HeaderHolder activity;

	PhotoGridLayoutListener(ResDetailActivity.HeaderHolder headerHolder) {
		this.activity =headerHolder;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onGlobalLayout() {
		int i = this.activity.picListView.getWidth();
		// Integer division: a 900 px wide row gives 300 px cells and a 200 px row height.
		int j = i / 3;
		this.activity.picAdapter.setImageSize(j);

		// the row is two thirds as high as one column is wide
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.picListView
				.getLayoutParams();
		layoutParams.height= j * 2 / 3;
		this.activity.picListView.setLayoutParams(layoutParams);
		// removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= 16)
			this.activity.picListView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		else
			this.activity.picListView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
	}
}
