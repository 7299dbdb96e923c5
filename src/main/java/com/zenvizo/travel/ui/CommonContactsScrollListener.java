/*
 * Pages through common contacts on scroll. When the footer row is the last visible row and its
 * text reads "load more" or "load error", the footer switches to a loading state and
 * loadContacts(false) fetches the next page. Nothing happens while a swipe refresh is running.
 */
package com.zenvizo.travel.ui;

import android.view.View;
import android.widget.AbsListView;

import com.zenvizo.travel.R;

class CommonContactsScrollListener implements AbsListView.OnScrollListener {

	final CommonContactsActivity activity;

	CommonContactsScrollListener(CommonContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no contacts loaded, scrolling never starts paging.
		if (!activity.contacts.isEmpty()) {
			boolean hitBottom = false;
			try {
				// Any exception while locating the footer leaves hitBottom false, so no page load
				// starts.
				int position = view.getPositionForView(activity.footerView);
				hitBottom = position == view.getLastVisiblePosition();
			} catch (Exception e) {
			}

			// load the next page when the footer is reached and it offers more or a retry
			if (!activity.swipeContainer.isRefreshing() 
					&& hitBottom
					&& (activity.footerText.getText().equals(
							activity.getResources().getString(
									R.string.load_more)) || activity.footerText
							.getText().equals(
									activity.getResources().getString(
											R.string.load_error)))) {
				// The loading text is set before the request, so a further scroll event fails the
				// text check and does not start a second load.
				activity.footerText.setText(R.string.load_ing);
				activity.footerProgress.setVisibility(View.VISIBLE);

				activity.loadContacts(false);	
			}
		}
	}

}
