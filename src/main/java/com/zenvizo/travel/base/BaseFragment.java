/*
 * Fragment counterpart of BaseActivity: the same two name sets for title and status views, looked
 * up in the root view the caller passes instead of in the activity. A binder method must run
 * before showLoading, showError or hideStatus, and the error view retries through
 * onNetworkRetryClick or loadData depending on which binder attached the listener.
 */
package com.zenvizo.travel.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.DialogLoading;

public abstract class BaseFragment extends Fragment {
	protected TextView titleBack;
	protected TextView titleView;
	protected TextView actionView;
	protected View loadingLayout;
	protected View errorLayout;

	protected void initView(View rootView) {
	}

	protected void loadData() {
	}

	/*
	 * The older fragments' version of this class (see BaseActivity).
	 */
	public TextView tv_back, tv_title, tv_action;
	protected View network_loading_layout, network_error_layout;
	private DialogLoading dialogInstance;

	protected void initResource() {
	}

	protected void onNetworkRetryClick() {
	}

	public void initTitleResource(View rootView) {
		bindTitleViews(rootView);
		tv_back = titleBack;
		tv_title = titleView;
		tv_action = actionView;
	}

	public void initNetworkResource(View rootView) {
		// Both names point at the same views, so status calls through either set act on them.
		network_loading_layout = loadingLayout = rootView.findViewById(R.id.network_loading_layout);
		network_error_layout = errorLayout = rootView.findViewById(R.id.network_error_layout);
		network_error_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onNetworkRetryClick();
			}
		});
	}

	public void networkDataLoading() {
		showLoading();
	}

	public void networkDataErr() {
		showError();
	}

	public void networkDataSuccess() {
		hideStatus();
	}

	public DialogLoading getDialogInstance() {
		if (dialogInstance == null) {
			// getActivity returns null while the fragment is detached, so call this only while
			// attached.
			dialogInstance = new DialogLoading(getActivity());
		}
		return dialogInstance;
	}

	protected void hideStatus() {
		// Requires loadingLayout and errorLayout to be bound first.
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	protected void bindTitleViews(View rootView) {
		titleBack = (TextView) rootView.findViewById(R.id.tv_back);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		actionView = (TextView) rootView.findViewById(R.id.tv_action);
	}

	protected void bindNetworkViews(View rootView) {
		loadingLayout = rootView.findViewById(R.id.network_loading_layout);
		errorLayout = rootView.findViewById(R.id.network_error_layout);
		// A click reruns loadData.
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
