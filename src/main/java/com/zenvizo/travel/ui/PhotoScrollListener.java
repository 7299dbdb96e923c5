/*
 * Shows a floating date while the selector grid moves: the timeline text appears on a fling and
 * hides once scrolling stops.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AbsListView;

import app.model.Photo;
import app.util.DateFormatUtils;

class PhotoScrollListener implements AbsListView.OnScrollListener {

    final MultiImageSelectorFragment fragment;

    PhotoScrollListener(MultiImageSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (fragment.timelineText.getVisibility() == View.VISIBLE) {
            int position;
            // Uses the item just after the first visible one, clamped to the last item; with 20
            // items and firstVisibleItem 19, the sum 20 equals the count, so position becomes 19.
            if (firstVisibleItem + 1 == view.getAdapter().getCount()) {
                position = view.getAdapter().getCount() - 1;
            } else {
                position = firstVisibleItem + 1;
            }
            Photo photo = (Photo) view.getAdapter().getItem(position);
            // A null item leaves the previously shown date in place.
            if (photo != null) {
                fragment.timelineText.setText(DateFormatUtils.getFileModifiedDate(photo.path));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The touch-scroll state matches neither branch, so the text keeps whatever visibility it
        // already had.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.timelineText.setVisibility(View.GONE);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.timelineText.setVisibility(View.VISIBLE);
        }
    }
}
