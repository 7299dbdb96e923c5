/*
 * Keeps the photo browser title showing the current page as "n/total" on each page selection.
 */
package com.zenvizo.travel.ui;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoBrowseActivity activity;

    PhotoPageChangeListener(PhotoBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, hence the +1: with 5 picUrls, selecting position 2 shows "3/5".
        // The total is read again at each selection.
        activity.titleView.setText(new StringBuilder().append(position + 1).append("/").append(
                activity.picUrls.size()).toString());
    }
}
