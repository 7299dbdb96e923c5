/*
 * Builds the 'me' tab: a cached root view with five rows, each opening a different screen when
 * tapped. onCreateView inflates the layout and wires the rows only on its first call. Later calls
 * detach the kept view from any old parent and return it again. onClick dispatches by view id and
 * adds extras for the order and contacts screens.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvizo.travel.R;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.util.UIHelper;

/**
 * Fragment - 我
 */

public class MeFragment extends BaseFragment implements View.OnClickListener {
	private View root;
	private View ly_me_active;
	private View ly_me_order;
	private View ly_me_set;
	private View ly_about;
	private View ly_me_travel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in root, so the rows and their listeners are set up once and
		// reused whenever the fragment's view is recreated.
		if (root == null) {
			root = inflater.inflate(R.layout.tab_me_layout, container, false);
			initTitleResource(root);
			initResource();
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		// A view can have only one parent, so the cached root is taken out of its previous
		// container before it is returned again.
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	protected void onNetworkRetryClick() {

	}

	@Override
	protected void initResource() {
		ly_me_active = root.findViewById(R.id.ly_me_active);
		ly_me_order = root.findViewById(R.id.ly_me_order);
		ly_me_set = root.findViewById(R.id.ly_me_set);
		ly_about = root.findViewById(R.id.ly_about);
		ly_me_travel = root.findViewById(R.id.ly_me_travel);
		tv_title.setText("我的");

		ly_me_active.setOnClickListener(this);
		ly_me_order.setOnClickListener(this);
		ly_me_set.setOnClickListener(this);
		ly_about.setOnClickListener(this);
		ly_me_travel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_me_active:
			UIHelper.redirect(getActivity(), MeActiveActivity.class);
			break;
		case R.id.ly_me_order:
			// The type extra set to me tells the order screen it was opened from this tab.
			Intent intentOrder = new Intent(getActivity(), OrderActivity.class);
			intentOrder.putExtra("type", "me");
			startActivity(intentOrder);
			break;
		case R.id.ly_me_set:
			UIHelper.redirect(getActivity(), SettingActivity.class);
			break;
		case R.id.ly_me_travel:
			Intent intentContacts = new Intent(getActivity(),
					ContactsPageSearch.class);
			intentContacts.putExtra("type", 1);
			intentContacts.putExtra("attachDetails", 2);
			intentContacts
					.putExtra("cantact_type", 7);
			startActivity(intentContacts);
			break;
		case R.id.ly_about:
			UIHelper.redirect(getActivity(), AboutActivity.class);
			break;

		default:
			break;
		}

	}
}
