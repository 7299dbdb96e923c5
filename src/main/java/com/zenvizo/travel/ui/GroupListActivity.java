/*
 * Shows a paged, searchable list of tour groups and opens a group's detail screen when tapped.
 * startLoading, called from initView and from search, empties the list, resets to page 1 and sends
 * the signed POST built by loadGroups, which carries the current keyword. GroupListRequestCallback
 * is given this activity to handle the reply. The scroll, refresh, item-click and editor-action
 * listener classes also receive the activity, and they share the groups list, pageNo, keyword and
 * footer views. appendCachedGroups, showLoaded and showLoadError change the list and footer from
 * outside the class.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import com.lidroid.xutils.http.RequestParams;
import app.model.AaMember;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.GroupListAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.AppConstants.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {

	@ViewId(value=R.id.swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;

	@ViewId(value=R.id.lv_group)
	private ListView listView;
	
	@ViewId(value=R.id.ed_search)
	private EditText searchEdit;
	
	@ViewId(value=R.id.iv_search)
	private ImageView searchIcon;
	
	GroupListAdapter adapter;
	
	/**
	 * Page counter sent with each request; resetPaging puts it back to 1 on each new search, load
	 * or refresh.
	 */
	int pageNo=1;
	int pageSize=10;
	
	List<AaMember> groups=new ArrayList();
	
	View footerView;
	TextView footerTips;
	ProgressBar footerProgress;
	
	/**
	 * The last searched text; it stays in effect for refreshes until search replaces it.
	 */
	private String keyword="";
	
	void openGroupDetail(AaMember tour){
		
		Intent intent=new Intent(this,GroupDetailActivity.class);
		// The group id goes under "tourId", the key GroupDetailActivity.loadTourId reads.
		intent.putExtra("tourId", tour.getGroupId());
		startActivity(intent);
		
	}
	
	void loadGroups(boolean isRefresh){
		
		app.util.AppUtils.lockRefresh(swipeRefreshLayout, isRefresh);
		
		HashMap map=new HashMap();
		map.put("token", TravelPrefs.getToken(this));
		map.put("pageNo", new StringBuilder(String.valueOf(pageNo)).toString());
		map.put("pageSize", new StringBuilder(String.valueOf(pageSize)).toString());
		// A null keyword is sent as an empty string. Numbers go as text, e.g. page 3 of 10 gives
		// "3" and "10".
		map.put("keyword", keyword==null?"":keyword);
		map.put("version", "pea");
		
		RequestParams p=RequestSigner.buildParams(map);
		
		HttpUtils c=new HttpUtils();
		
		GroupListRequestCallback cb=new GroupListRequestCallback(this);
		
		c.send(HttpRequest.HttpMethod.POST, ApiUrls.ROUTE_LIST_URL, p, cb);
		
	}
	
	private void startLoading(){
		
		app.util.AppUtils.unlockRefresh(swipeRefreshLayout, false);
		
		// Old rows are cleared first so page 1 of the new query does not mix with results of the
		// previous keyword.
		resetPaging();
		footerTips.setText(R.string.load_ing);
		footerProgress.setVisibility(View.VISIBLE);
		loadGroups(false);
	}
	
	
	final void refreshGroups(){
		
		resetPaging();
		// A pull-to-refresh already shows the swipe spinner, so the footer text and progress are
		// blanked.
		footerTips.setText("");
		footerProgress.setVisibility(View.GONE);
		loadGroups(true);
	}
	
	private void resetPaging(){
		
		pageNo=1;
		if(groups.size()>0){
			groups.clear();
			adapter.notifyDataSetChanged();
		}
		
	}
	
	private void initFooter(){
		
		footerView=LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		footerTips=(TextView) footerView.findViewById(R.id.tv_tips);
		footerProgress=(ProgressBar) footerView.findViewById(R.id.progressbar);
		
		
		// The footer is added before setAdapter, since older ListView versions reject footers
		// added after the adapter; false makes it unselectable.
		listView.addFooterView(footerView,null,false);
		listView.setFooterDividersEnabled(false);
		
		adapter=new GroupListAdapter(this,groups);
		
		listView.setAdapter(adapter);
		
		
		listView.setOnScrollListener(new GroupListScrollListener(this));
		
		
		swipeRefreshLayout.setOnRefreshListener(new GroupListRefreshListener(this));
		
		listView.setOnItemClickListener(new GroupListItemClickListener(this));
		
	}
	
	
	final void appendCachedGroups(){
		
		// Appends whatever the cache returns after the current rows; a null result leaves the list
		// unchanged.
		List gs=TravelDatabase.getInstance().loadGroups(this, 3);
		if(gs!=null){
			groups.addAll(gs);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	final void showLoaded(){
		
		// Both outcomes unlock the swipe layout the same way and hide the footer progress; only
		// the footer text differs.
		app.util.AppUtils.unlockRefresh(swipeRefreshLayout, true);
		footerTips.setText("");
		footerProgress.setVisibility(View.GONE);
		
	}
	
	final void showLoadError(){
		
		app.util.AppUtils.unlockRefresh(swipeRefreshLayout, true);
		footerTips.setText(R.string.load_error);
		footerProgress.setVisibility(View.GONE);
	}
	
	final void search(){
		
		// The text is read before the keyboard is hidden, and loading restarts from page 1 with
		// the new keyword.
		keyword=searchEdit.getText().toString();
		AppUtils.hideKeyboard(this, searchEdit);
		startLoading();
		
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
		// Loading starts here, once the footer and adapter exist, and not on each resume.
		startLoading();
		titleView.setText("团队管理");
		searchIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(new GroupListEditorActionListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			
			search();
			break;
		case R.id.tv_back:
			finish();
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_search_result_layout);
		initView();
	}

}
