/*
 * Lists the travellers of one tour group, loaded either by a signed POST or from the
 * TravelDatabase cache, and lets the user open a traveller's order or profile, or start a roll
 * call. initView builds the adapter, reads tourId and calls fetchMembers; the reply goes to
 * GroupMemberRequestCallback. showCachedMembers refills members from the cached tour entry and
 * shows the roll-call action. The adapter's GroupMemberActionListener receives this activity to
 * reach openOrderDetail and openTraveller.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import app.model.TourInfo;
import app.model.UserProfile;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.GroupMemberAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.AppConstants.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupMemberActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value=R.id.lv_member)
	private ListView memberList;
	
	
	/**
	 * Shared by the adapter and the roll-call screen; showCachedMembers refills it in place so the
	 * adapter keeps the same list.
	 */
	ArrayList members=new ArrayList();
	
	
	private String tourId="";
	
	com.zenvizo.travel.adapter.GroupMemberAdapter adapter;
	
	
	void openOrderDetail(UserProfile u){
		
		
		Intent intent=new Intent(this,OrderDetailActivity.class);
		
		// The profile's phone field is what is sent under the orderItemId key.
		intent.putExtra("orderItemId", u.getPhone());
		intent.putExtra("from", "group");
		startActivity(intent);
		
	}
	
	final void openTraveller(UserProfile u){
		
		// An empty birthday field shows a toast instead of opening the screen; otherwise that
		// field is sent as relativeId.
		if(TextUtils.isEmpty(u.getBirthday())){
			AppUtils.showToast(this, "用户无详细信息");
		}else{
			
			Intent intent=new Intent(this,TravellerDetailActivity.class);
			intent.putExtra("relativeId", u.getBirthday());
			startActivity(intent);
			
			
		}
	}
	
	private void loadTourId(){
		
		// The launching Intent must carry extras; a missing "tourId" leaves null, which callRoll
		// treats as empty.
		tourId=getIntent().getExtras().getString("tourId");
		
	}
	
	private void initAdapter(){
		
		adapter=new GroupMemberAdapter(this,members);
		memberList.setAdapter(adapter);
		
		adapter.setListener(new GroupMemberActionListener(this));
		
	}
	
	private void callRoll(){
		
		// Roll call is skipped without a group id; the current members list goes with it.
		if(!TextUtils.isEmpty(tourId)){
			Intent intent=new Intent(this,CallRollActivity.class);
			intent.putExtra("members", members);
			intent.putExtra("tourId", tourId);
			startActivity(intent);
			
		}
		
		
	}
	
	final void showCachedMembers(){
		
		hideStatus();
		TourInfo tourInfo=TravelDatabase.getInstance().getGroupDetail(this, tourId);
		if(tourInfo!=null){
			
			// Clearing first keeps rows from an earlier load out of the list.
			members.clear();
			
			if(!TextUtils.isEmpty(tourInfo.tourTravellerList)){
				
				try{
					
					members.addAll(JsonModelParser.parseTravellerBriefs(new JSONArray(tourInfo.tourTravellerList)));
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			adapter.notifyDataSetChanged();
			
			actionView.setVisibility(View.VISIBLE);
			
		}else{
			showError2();
			AppUtils.showToast(this, getResources().getString(R.string.network_connection_err));
		}
		
	}
	
	private void fetchMembers(){
		
		
		showLoading();
		
		HashMap map=new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		// The id goes under "routeTourId" here, unlike the "tourId" key of the detail request.
		map.put("routeTourId", tourId);
		map.put("version", "pea");
		
		RequestParams p=RequestSigner.buildParams(map);
		
		HttpUtils client=new HttpUtils();
		
		GroupMemberRequestCallback c=new GroupMemberRequestCallback(this);
		client.send(HttpRequest.HttpMethod.POST, ApiUrls.TRAVELLER_TOUR_GET_URL, p, c);
		
	}
	
	
	final void showError2(){
		showError();
	}
	
	@Override
	protected void loadData() {
		
		fetchMembers();
		
	}

	@Override
	protected void initView() {
		ViewInjector.inject(this);
		
		setDefaultStatusBar();
		
		bindTitleViews();
		
		bindNetworkViews();
		
		// The adapter must exist and tourId must be read before fetchMembers sends the request.
		initAdapter();
		loadTourId();
		fetchMembers();
		
		titleView.setText("成员");
		actionView.setText("点名");
		
		actionView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			
			finish();
			break;
		case R.id.tv_action:
			
			callRoll();
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_member_layout);
		initView();
	}

}
