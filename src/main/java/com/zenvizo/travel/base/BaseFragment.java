package com.zenvizo.travel.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenvizo.travel.R;

/**
 * Fragment base with the same title and status-view helpers as the activities.
 */
public abstract class BaseFragment extends Fragment {
	protected TextView titleBack;
	protected TextView titleView;
	protected TextView actionView;
	protected View loadingLayout;
	protected View errorLayout;

	protected abstract void initView(View rootView);

	protected abstract void loadData();

	/**
	 * Until bindNetworkViews has run, these fields are null and this method throws.
	 */
	protected void hideStatus() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	protected void bindTitleViews(View rootView) {
		titleBack = (TextView) rootView.findViewById(R.id.tv_back);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		actionView = (TextView) rootView.findViewById(R.id.tv_action);
	}

	/**
	 * Call this with the inflated root before showing any status. Tapping the error layout runs
	 * loadData again.
	 */
	protected void bindNetworkViews(View rootView) {
		loadingLayout = rootView.findViewById(R.id.network_loading_layout);
		errorLayout = rootView.findViewById(R.id.network_error_layout);
		errorLayout.setOnClickListener(new FragmentRetryListener(this));
	}

	protected void showLoading() {
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	protected void showError() {
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}
	
}
