/*
 * Shows a paged list of tour bill records and opens the bill categories of a tapped record. Every
 * onResume restarts loading through startLoading, which empties the list, resets to page 1 and
 * sends the signed POST built by loadBills. GroupBillRequestCallback is given this activity to
 * handle the reply. The scroll, refresh and item-click listener classes also receive this
 * activity, and they share the bills list, pageNo and footer views. initView must finish before
 * the first load, because a load touches the adapter and footer views that initFooter creates.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import annotation.ViewId;
import com.lidroid.xutils.http.RequestParams;
import app.model.AccountRecord;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.AccountListAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.AppConstants.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupBillListActivity extends BaseActivity implements View.OnClickListener {

	
	@ViewId(value=R.id.lv_group)
	private ListView listView;
	
	@ViewId(value=R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;
	
	AccountListAdapter adapter;
	
	/**
	 * Page counter sent with each request; resetPaging puts it back to 1 on every fresh load or
	 * refresh.
	 */
	int pageNo=1;
	int pageSize=10;
	
	List<AccountRecord> bills=new ArrayList();
	View footerView;
	TextView footerTips;
	ProgressBar footerProgress;
	
	
	
	
	
	
	/**
	 * The record goes under the "tour" key, the same key GroupDetailActivity.openBill uses for
	 * BillCategoryActivity, so AccountRecord must be Serializable or Parcelable for putExtra to
	 * accept it.
	 */
	void openBillCategory(AccountRecord record){
		Intent intent=new Intent(this,BillCategoryActivity.class);
		intent.putExtra("tour", record);
		startActivity(intent);
	}
	
	
	/**
	 * Paging numbers are sent as strings, e.g. page 2 of 10 gives pageNo "2" and pageSize "10".
	 * isRefresh tells lockRefresh whether the load came from a pull-to-refresh.
	 */
	void loadBills(boolean isRefresh){
		
		app.util.AppUtils.lockRefresh(swipeRefreshLayout, isRefresh);
		
		HashMap map=new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("pageNo", new StringBuilder(String.valueOf(pageNo)).toString());
		map.put("pageSize", new StringBuilder(String.valueOf(pageSize)).toString());
		map.put("version", "horsebean");
		
		RequestParams p=RequestSigner.buildParams(map);
		
		HttpUtils c=new HttpUtils();
		
		GroupBillRequestCallback cb=new GroupBillRequestCallback(this);
		
		c.send(HttpRequest.HttpMethod.POST, ApiUrls.TOUR_FINANCIAL_LIST_URL, p, cb);
		
	}
	
	private void initFooter(){
		
		footerView=LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerTips=(TextView) footerView.findViewById(R.id.tv_tips);
		footerProgress=(ProgressBar) footerView.findViewById(R.id.progressbar);
		
		
		// The footer is added before setAdapter, since older ListView versions reject footers
		// added after the adapter is set; false keeps it from being selectable as an item.
		listView.addFooterView(footerView,null,false);
		listView.setFooterDividersEnabled(false);
		
		adapter=new AccountListAdapter(this,bills);
		
		listView.setAdapter(adapter);
		
		
		listView.setOnScrollListener(new GroupBillListScrollListener(this));
		
		
		swipeRefreshLayout.setOnRefreshListener(new GroupBillListRefreshListener(this));
		
		listView.setOnItemClickListener(new GroupBillItemClickListener(this));
		
	}
	
	final void showLoadError(){
		
		app.util.AppUtils.unlockRefresh(swipeRefreshLayout, true);
		footerTips.setText(R.string.load_error);
		footerProgress.setVisibility(View.GONE);
	}
	
	private void startLoading(){
		
		app.util.AppUtils.unlockRefresh(swipeRefreshLayout, false);
		
		// Old rows are cleared first so page 1 of the new result does not mix with stale entries.
		resetPaging();
		footerTips.setText(R.string.load_ing);
		footerProgress.setVisibility(View.VISIBLE);
		loadBills(false);
	}
	
	final void refreshBills(){
		
		resetPaging();
		// A pull-to-refresh already shows the swipe spinner, so the footer text and progress are
		// blanked rather than showing the loading text.
		footerTips.setText("");
		footerProgress.setVisibility(View.GONE);
		loadBills(true);
	}
	
	
	private void resetPaging(){
		
		pageNo=1;
		// The adapter is only notified when rows were actually removed.
		if(bills.size()>0){
			bills.clear();
			adapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void loadData() {
		
		
		
	}

	@Override
	protected void initView() {
		setDefaultStatusBar();
		ViewInjector.inject(this);
		AppUtils.setupRefreshColors(swipeRefreshLayout);
		bindTitleViews();
		initFooter();
		titleView.setText("记账团队列表");
		backButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_bill_list_layout);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each return to the screen, including right after onCreate, so the list reloads
		// from page 1 every time.
		startLoading();
	}

}
