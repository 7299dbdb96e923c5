/*
 * Lets the user pick which travellers of a tour take part, keeping the selection as a list of
 * phone numbers. The tour and the current selection come in as extras. loadPersons posts the tour
 * id and ReceivePersonCallback handles the reply. ReceivePersonAdapter is given both lists and a
 * select listener. The roll action label switches between selecting everyone and clearing the
 * selection, and confirmSelection returns the chosen numbers and the total count with RESULT_OK.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ReceivePersonAdapter;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.client.HttpRequest;
import app.model.AccountRecord;
import app.model.UserProfile;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择参与人员
 */
public class ReceivePersonActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value = R.id.tv_total)
	TextView totalText;
	@ViewId(value = R.id.tv_come)
	TextView joinedText;
	@ViewId(value = R.id.lv_roll)
	private ListView rollListView;
	@ViewId(value = R.id.tv_roll_action)
	private TextView rollActionText;
	ReceivePersonAdapter rollAdapter;
	private AccountRecord tour;
	/**
	 * Holds phone numbers. readIntent replaces it with the "current" extra, which is the list the
	 * adapter then receives. getStringArrayList returns null when that extra is absent.
	 */
	ArrayList<String> selectedMembers = new ArrayList<String>();
	ArrayList<UserProfile> allPersons = new ArrayList<UserProfile>();

	private void readIntent() {
		tour = (AccountRecord) getIntent().getExtras().get("tour");
		selectedMembers = getIntent().getExtras().getStringArrayList("current");
	}

	private void loadPersons() {
		showLoading();
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("token", TravelPrefs.getToken(ReceivePersonActivity.this));
		args.put("routeTourId", tour.getId());
		args.put("version", "pea");
		RequestParams params = RequestSigner.buildParams(args);
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.TRAVELLER_TOUR_GET_URL, params, new ReceivePersonCallback(
				ReceivePersonActivity.this));
	}

	final void hideLoading() {
		showError();
	}

	private void initList() {
		rollAdapter = new ReceivePersonAdapter(ReceivePersonActivity.this, allPersons, selectedMembers);
		rollListView.setAdapter(rollAdapter);
		rollAdapter.setListener(new ReceivePersonSelectListener(this));
	}

	/**
	 * "members" carries the selected phone list. "count" is allPersons.size(), the number of
	 * persons loaded, not the number selected.
	 */
	private void confirmSelection() {
		Intent mIntent = new Intent();
		mIntent.putExtra("members", selectedMembers);
		mIntent.putExtra("count", allPersons.size());
		setResult(RESULT_OK, mIntent);
		finish();
	}

	/**
	 * The contains check adds each phone number once. For example, 5 persons with 2 already
	 * selected ends with 5 entries, not 7.
	 */
	private void selectAll() {
		for (int i = 0; i < allPersons.size(); i++) {
			String phoneNumber = allPersons.get(i).getPhone();
			if (!selectedMembers.contains(phoneNumber)) {
				selectedMembers.add(phoneNumber);
			}
		}
		rollAdapter.notifyDataSetChanged();
		this.joinedText.setText("参与 : " + selectedMembers.size() + "人");
	}

	/**
	 * Clears the list in place rather than replacing it, so the adapter still holds the same list.
	 */
	private void clearSelection() {
		selectedMembers.clear();
		rollAdapter.notifyDataSetChanged();
		this.joinedText.setText("参与 : " + selectedMembers.size() + "人");
	}

	@Override
	protected void loadData() {
		loadPersons();
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		setDefaultStatusBar();
		bindNetworkViews();
		bindTitleViews();
		readIntent();
		// loadPersons starts the request before initList builds the adapter over the same two
		// lists.
		loadPersons();
		initList();
		rollActionText.setText("全选");
		totalText.setText("共计 : " + allPersons.size() + "人");
		joinedText.setText("参与 : " + selectedMembers.size() + "人");
		backButton.setOnClickListener(this);
		titleView.setText("参与人员");
		actionView.setText("确定");
		// The confirm button is set up but hidden here. Its clicks reach confirmSelection through
		// the tv_action case once it is shown.
		actionView.setVisibility(View.GONE);
		actionView.setOnClickListener(this);
		rollActionText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_roll_action:
			// The label itself holds the toggle state: "全选" means select everyone next, and any
			// other text means clear.
			if ("全选".equals(rollActionText.getText().toString())) {
				selectAll();
				rollActionText.setText("反选");
			} else {
				clearSelection();
				rollActionText.setText("全选");
			}
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_action:
			confirmSelection();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_person_layout);
		initView();
	}
}
