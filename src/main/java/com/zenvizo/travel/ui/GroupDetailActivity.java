/*
 * Shows one tour group's details: a header with title, dates, head count, prices, status, managers
 * and leaders, above a list of remarks. fetchDetail clears every list and sends a signed POST, and
 * the reply goes to GroupDetailRequestCallback. loadTour rebuilds the tour and the lists from the
 * TravelDatabase cache and redraws through refreshViews. The header, the bottom text buttons and
 * the editing screens all use tourId. Any of the four editing screens returning RESULT_OK triggers
 * a fresh fetchDetail, so edits show up after the reload.
 */
package com.zenvizo.travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import app.model.AaMember;
import app.model.AccountRecord;
import app.model.OrderStatus;
import app.model.Route;
import app.model.TourInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.RequestSigner;
import app.util.SpanUtils;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.RemarkListAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.AppConstants.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request codes for the four editing screens; onActivityResult only checks them for a
	 * RESULT_OK reply.
	 */
	private static final int REQUEST_REMARK=3001;
	private static final int REQUEST_MANAGER=3002;
	private static final int REQUEST_LEADER=3003;
	private static final int REQUEST_STATUS=3004;
	
	@ViewId(value=R.id.lv_group)
	private ListView listView;
	@ViewId(value=R.id.tv_group_member)
	private TextView memberText;
	@ViewId(value=R.id.tv_group_apply)
	private TextView applyText;
	@ViewId(value=R.id.tv_group_res)
	private TextView resText;
	@ViewId(value=R.id.tv_group_bill)
	private TextView billText;
	
	
	
	
	
	
	
	
	String tourId;
	
	private RemarkListAdapter adapter;
	
	AaMember tour;
	
	/**
	 * Remark rows backing the adapter; the five lists below hold the chosen and selectable
	 * managers and leaders, plus every known status.
	 */
	List items=new ArrayList();
	ArrayList managers=new ArrayList();
	ArrayList allManagers=new ArrayList();
	ArrayList leaders=new ArrayList();
	ArrayList allLeaders=new ArrayList();
	ArrayList statuses=new ArrayList();
	
	private HeaderHolder headerHolder=new HeaderHolder();
	
	
	
	/**
	 * Joins each element's name followed by a space, e.g. two statuses named A and B give "A B ".
	 * A null or empty list gives "". Every element must be an OrderStatus, or the cast throws.
	 */
	private String joinNames(List names){
		
		String n="";
		
		for(int i=0;names!=null&&i<names.size();i++){
			
			n+=((OrderStatus)names.get(i)).getName()+" ";
			
		}
		
		return n;
	}
	
	/**
	 * Returns the first status whose code equals id, or null when none matches. id must not be
	 * null, since equals is called on it.
	 */
	private OrderStatus findStatus(String id){
		
		for(int i=0;statuses!=null&&i<statuses.size();i++){
			
			if(id.equals(((OrderStatus)statuses.get(i)).getCode())){
				return (OrderStatus) statuses.get(i);
			}
			
		}
		
		return null;
	}
	
	/**
	 * Holds the injected header views and handles clicks on the status, manager, leader and remark
	 * rows by opening the matching editing screen.
	 */
	class HeaderHolder implements View.OnClickListener{
		
		
		@ViewId(value=R.id.tv_route_title)
		TextView titleText;
		@ViewId(value=R.id.tv_time)
		TextView timeText;
		@ViewId(value=R.id.tv_person_size)
		TextView personSizeText;
		@ViewId(value=R.id.tv_adult_price)
		TextView adultPriceText;
		@ViewId(value=R.id.tv_child_price)
		TextView childPriceText;
		@ViewId(value=R.id.tv_vip_price)
		TextView vipPriceText;
		
		@ViewId(value=R.id.ly_group_status)
		View statusLayout;
		@ViewId(value=R.id.tv_group_status)
		TextView statusText;
		
		@ViewId(value=R.id.ly_group_manager)
		View managerLayout;
		@ViewId(value=R.id.tv_group_manager)
		TextView managerText;
		
		@ViewId(value=R.id.ly_group_leader)
		View leaderLayout;
		@ViewId(value=R.id.tv_group_leader)
		TextView leaderText;
		
		
		
		@ViewId(value=R.id.rl_remark)
		View remarkLayout;
		

		
		void bindListeners(){
			
			remarkLayout.setOnClickListener(this);
			leaderLayout.setOnClickListener(this);
			managerLayout.setOnClickListener(this);
			statusLayout.setOnClickListener(this);
			
		}
		
		/**
		 * Head count reads confirmed over total, e.g. 12 of 30 shows "12/30". Each price is passed
		 * with two colors and two text sizes, 15 and 18 dp converted to pixels. A status code with
		 * no match in statuses leaves the status text empty.
		 */
		void bindGroup(AaMember t){
			
			titleText.setText(t.getTitle());
			timeText.setText("活动时间 : "+t.getStartDate());
			
			personSizeText.setText("参加人数 : "+t.getConfirmPeople()+"/"+t.getTotalPeople());
			
			adultPriceText.setText(SpanUtils.buildColorAndSizeSpan("成人 ", t.getAdultPrice(), getResources().getColor(R.color.txt_black_color), 
					getResources().getColor(R.color.theme_color_orange),
					DensityUtil.toPixels(GroupDetailActivity.this, 15.0F), DensityUtil.toPixels(GroupDetailActivity.this, 18.0F)));
			childPriceText.setText(SpanUtils.buildColorAndSizeSpan("儿童 ", t.getChildPrice(), getResources().getColor(R.color.txt_black_color), 
					getResources().getColor(R.color.theme_color_orange),
					DensityUtil.toPixels(GroupDetailActivity.this, 15.0F), DensityUtil.toPixels(GroupDetailActivity.this, 18.0F)));
			vipPriceText.setText(SpanUtils.buildColorAndSizeSpan("会员 ", t.getVipPrice(), getResources().getColor(R.color.txt_black_color), 
					getResources().getColor(R.color.theme_color_orange),
					DensityUtil.toPixels(GroupDetailActivity.this, 15.0F), DensityUtil.toPixels(GroupDetailActivity.this, 18.0F)));
			
			
			OrderStatus s=findStatus(t.getStatus());
			if(s==null){
				statusText.setText("");
			}else{
				statusText.setText(s.getName());
			}
			// These come from the managers and leaders lists as they stand when bindGroup runs.
			managerText.setText(joinNames(managers));
			leaderText.setText(joinNames(leaders));
			
			
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.ly_group_status:
				
				openStatus();
				
				break;

			case R.id.ly_group_manager:
				
				openManagerSelect();
				break;

			case R.id.ly_group_leader:
				
				openLeaderSelect();
				break;

			case R.id.rl_remark:
				
				openRemark();
				break;
			
			}
			
		}
		
	}
	
	private void openStatus(){
		// The tour is only set once loadTour has read a cached entry, so the screen is not opened
		// before then.
		if(tour==null) return;
		
		Intent intent=new Intent(this,GroupStatusListActivity.class);
		intent.putExtra("tourId", tourId);
		// The current status may be null when the code has no match.
		intent.putExtra("status", findStatus(tour.getStatus()));
		intent.putExtra("tourStatusAll", statuses);
		startActivityForResult(intent,REQUEST_STATUS);
	}
	
	private void openManagerSelect(){
		
		Intent intent=new Intent(this,MultiLabelSelectActivity.class);
		// The screen gets both the current selection and the full choice list; the "from" value
		// tells it which kind of list it is editing.
		intent.putExtra("list", managers);
		intent.putExtra("alllist", allManagers);
		intent.putExtra("from", "groupmanager");
		intent.putExtra("id", tourId);
		startActivityForResult(intent,REQUEST_MANAGER);
	}
	
	private void openLeaderSelect(){
		
		Intent intent=new Intent(this,MultiLabelSelectActivity.class);
		intent.putExtra("list", leaders);
		intent.putExtra("alllist", allLeaders);
		intent.putExtra("from", "groupleaders");
		intent.putExtra("id", tourId);
		startActivityForResult(intent,REQUEST_LEADER);
		
	}
	
	private void openRemark(){
		
		Intent intent=new Intent(this,RemarkActivity.class);
		intent.putExtra("id", tourId);
		intent.putExtra("from", "group");
		startActivityForResult(intent,REQUEST_REMARK);
		
	}
	
	private void addHeader(){
		
		// The holder is injected from the inflated header, and the header is added before
		// setAdapter, because older ListView versions reject headers added after the adapter.
		// false keeps the header from being selectable.
		View v=LayoutInflater.from(this).inflate(R.layout.group_detail_head, null);
		ViewInjector.inject(headerHolder, v);
		headerHolder.bindListeners();
		listView.addHeaderView(v,null,false);
		
		adapter=new RemarkListAdapter(this,items);
		listView.setAdapter(adapter);
		
	}
	
	
	private void loadTourId(){
		// The launching Intent must carry extras, since getExtras() is dereferenced directly;
		// GroupListActivity passes the group id under "tourId".
		tourId=getIntent().getExtras().getString("tourId");
	}
	
	private void clearLists(){
		
		managers.clear();
		allManagers.clear();
		leaders.clear();
		allLeaders.clear();
		statuses.clear();
		items.clear();
		// The adapter must already exist, so addHeader has to run before the first fetchDetail.
		adapter.notifyDataSetChanged();
		
	}
	
	final void refreshViews(){
		
		adapter.notifyDataSetChanged();
		
		// The header is only rebound once a tour has been loaded; the remark list is refreshed
		// either way.
		if(tour!=null)
		headerHolder.bindGroup(tour);
		
	}
	
	final void loadTour(){
		
		hideStatus();
		
		// Works only from the cached copy for tourId; a null result shows the network error view
		// and a toast.
		TourInfo tourInfo=TravelDatabase.getInstance().getGroupDetail(this, tourId);
		
		if(tourInfo!=null){
			
			tour=new AaMember();
			tour.setAdultPrice(tourInfo.adultPrice);
			tour.setChildPrice(tourInfo.childPrice);
			tour.setConfirmPeople(tourInfo.confirmPeople);
			tour.setStartDate(tourInfo.startDate);
			tour.setEndTime(tourInfo.endTime);
			tour.setTitle(tourInfo.title);
			tour.setTotalPeople(tourInfo.totalPeople);
			tour.setVipPrice(tourInfo.vipPrice);
			tour.setStatus(tourInfo.tourStatus);
			tour.setGroupId(tourId);
			
			// The tour is marked full only on one of these two exact status texts.
			if(tourInfo.tourStatus.equals("满员")||tourInfo.tourStatus.equals("full")){
				tour.setFull(true);
			}
			
			try{
				
				
				// Each JSON field is parsed only when non-empty. The lists are only emptied by
				// fetchDetail's clearLists, so this appends to whatever they already hold.
				if(!TextUtils.isEmpty(tourInfo.managerLeaders)){
					managers.addAll(JsonModelParser.parseNamedIds(new JSONArray(tourInfo.managerLeaders)));
				}
				
				if(!TextUtils.isEmpty(tourInfo.allManagerLeaders)){
					allManagers.addAll(JsonModelParser.parseNamedIds(new JSONArray(tourInfo.allManagerLeaders)));
				}
				
				if(!TextUtils.isEmpty(tourInfo.tourLeaders)){
					leaders.addAll(JsonModelParser.parseNamedIds(new JSONArray(tourInfo.tourLeaders)));
				}
				
				if(!TextUtils.isEmpty(tourInfo.allTourLeaders)){
					allLeaders.addAll(JsonModelParser.parseNamedIds(new JSONArray(tourInfo.allTourLeaders)));
				}
				
				if(!TextUtils.isEmpty(tourInfo.tourStatusAll)){
					statuses.addAll(JsonModelParser.parseNamedValues(new JSONArray(tourInfo.tourStatusAll)));
				}
				
				if(!TextUtils.isEmpty(tourInfo.comments)){
					items.addAll(JsonModelParser.parseTimedRemarks(new JSONArray(tourInfo.comments)));
				}
				
				refreshViews();
				
				
			}catch(JSONException e){
				e.printStackTrace();
				showNetworkError();
				AppUtils.showToast(this, getResources().getString(R.string.network_connection_err));
			}
			
			
			
		}else{
			showNetworkError();
			AppUtils.showToast(this, getResources().getString(R.string.network_connection_err));
		}
	}
	
	
	private void fetchDetail(){
		
		// The lists are emptied before the request so the later reload starts from clean lists.
		clearLists();
		
		showLoading();
		
		HashMap map=new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("tourId", tourId);
		map.put("version", "pea");
		
		RequestParams p=RequestSigner.buildParams(map);
		
		HttpUtils client=new HttpUtils();
		
		GroupDetailRequestCallback c=new GroupDetailRequestCallback(this);
		client.send(HttpRequest.HttpMethod.POST, ApiUrls.ROUTE_TOUR_BROWSE_URL, p, c);
		
		
	}
	
	
	final void showNetworkError(){
		showError();
	}
	
	/**
	 * Packs the tour id, title and start date into an AccountRecord under "tour", the same shape
	 * GroupBillListActivity passes to BillCategoryActivity.
	 */
	private void openBill(){
		if(tour==null) return;
		
		
		AccountRecord a=new AccountRecord();
		a.setId(tourId);
		a.setName(tour.getTitle());
		a.setDate(tour.getStartDate());
		
		Intent intent=new Intent(this,BillCategoryActivity.class);
		intent.putExtra("tour", a);
		startActivity(intent);
		
	}
	
	private void openMembers(){
		
		Intent intent=new Intent(this,GroupMemberActivity.class);
		intent.putExtra("tourId", tourId);
		startActivity(intent);
		
	}
	
	private void openResources(){
		
		
		Intent intent=new Intent(this,GroupResListActivity.class);
		intent.putExtra("from", "group");
		intent.putExtra("tourId", tourId);
		startActivity(intent);
		
	}
	
	private void openApply(){
		if(tour==null) return;
		
		
		// Only the title is filled into the Route; the full tour goes along as "currentTour".
		Route r=new Route("", "", "", "", tour.getTitle());
		Intent intent=new Intent(this,ApplyActivity.class);
		intent.putExtra("route", r);
		intent.putExtra("from", "group");
		intent.putExtra("currentTour", tour);
		startActivity(intent);
		
	}
	
	
	@Override
	protected void loadData() {
		fetchDetail();
		
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		bindTitleViews();
		bindNetworkViews();
		// Order matters: tourId is needed in the request, and addHeader creates the adapter that
		// clearLists notifies.
		loadTourId();
		addHeader();
		fetchDetail();
		
		titleView.setText("团队详情");
		
		backButton.setOnClickListener(this);
		applyText.setOnClickListener(this);
		memberText.setOnClickListener(this);
		resText.setOnClickListener(this);
		billText.setOnClickListener(this);
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		// Any RESULT_OK from the four editing screens reloads the whole detail; cancelled results
		// and other request codes do nothing.
		if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_REMARK){
			
			fetchDetail();
			
		}else if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_MANAGER){
			
			fetchDetail();
			
		}else if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_LEADER){
			
			fetchDetail();
			
		}else if(resultCode==Activity.RESULT_OK&&requestCode==REQUEST_STATUS){
			
			fetchDetail();
			
		}
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_group_member:
			
			openMembers();
			break;
		case R.id.tv_group_apply:
			
			openApply();
			break;
		case R.id.tv_group_res:
			
			openResources();
			
			
			break;
		case R.id.tv_group_bill:
			
			openBill();
			break;

		case R.id.tv_back:
			
			finish();
			break;
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_detail_layout);
		initView();
	}

}
