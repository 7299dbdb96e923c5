/*
 * Runs after the grid's first layout pass. It takes a third of the ScrollGridView's width, passes
 * it to setSelectedIndex on ResDetailActivity's resAdapter, then unregisters itself.
 */
package com.zenvizo.travel.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.zenvizo.travel.widget.ScrollGridView;

class ResGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ResDetailActivity activity;
	private final ScrollGridView gridView;
	
	ResGridLayoutListener(ResDetailActivity activity, ScrollGridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onGlobalLayout() {
		int i = this.gridView.getWidth();
		// Integer division: a 1080 px wide grid gives 360, and a 100 px grid gives 33.
		int j = i / 3;
		this.activity.resAdapter.setSelectedIndex(j);
		// the listener is removed after the first layout pass
		if (Build.VERSION.SDK_INT >= 16)
			this.gridView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		else
			this.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(
					this);
	}
}
