/*
 * Lists travel routes in a vertical, paged, pull-to-refresh list, with a horizontal strip above it
 * for picking a route type and a search box for a keyword. Both filters are held in routeTypeId
 * and keyword. Each search or reload resets to page 1 and posts a signed request, whose callback
 * fills the list. Listener classes for taps, scrolling, refresh, layout and the editor call back
 * into the package-private methods here.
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
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import app.model.Route;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.RouteAdapter;
import com.zenvizo.travel.adapter.RouteCategoryAdapter;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteCategoryActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(value = R.id.rl_route_category)
    View categoryView;

    @ViewId(value = R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @ViewId(value = R.id.hlv_route_category)
    HorizontalListView categoryList;

    @ViewId(value = R.id.lv_route)
    private ListView routeListView;

    @ViewId(value = R.id.ed_search)
    private EditText searchEdit;

    @ViewId(value = R.id.iv_search)
    private ImageView searchIcon;

    View footerView;
    TextView footerTips;
    ProgressBar footerProgress;

    RouteCategoryAdapter routeAdapter;
    RouteAdapter categoryAdapter;
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Backs the horizontal type strip through routeAdapter.
     */
    List routes = new ArrayList();
    /**
     * Backs the vertical route list through categoryAdapter, and is the list that resetPaging
     * clears.
     */
    List categories = new ArrayList();

    /**
     * Empty until a type is chosen, and sent as-is to filter the list.
     */
    String routeTypeId = "";
    private String keyword = "";

    void openRouteDetail(Route route) {
        Intent intent = new Intent(this, RouteDetailActivity.class);
        intent.putExtra("route", route);
        startActivity(intent);
    }

    /**
     * The signature is computed before "version" is added, so that field is left out of it; the
     * request then goes through buildParams.
     */
    void loadRoutes(boolean isSingleLabel) {
        AppUtils.lockRefresh(swipeContainer, isSingleLabel);
        Map params = new HashMap();
        params.put("token", TravelPrefs.getToken(this));
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("routeTypeId", routeTypeId);
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("sign", RequestSigner.sign(params));
        params.put("version", "pea");
        RequestParams args = RequestSigner.buildParams(params);
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.ROUTE_LIST_URL, args, new RouteListRequestCallback(this));
    }

    void openApply(Route route) {
        Intent intent = new Intent(this, ApplyActivity.class);
        intent.putExtra("route", route);
        // Tells the apply screen which screen started it.
        intent.putExtra("from", "route");
        startActivity(intent);
    }

    /**
     * Reloads from page 1 with footer progress. Used for the first load and for each search.
     */
    void showLoading4() {
        AppUtils.unlockRefresh(swipeContainer, false);
        resetPaging();
        footerTips.setText(R.string.load_ing);
        footerProgress.setVisibility(View.VISIBLE);
        loadRoutes(false);
    }

    /**
     * Like showLoading4, but the footer stays empty and loadRoutes gets true instead of false.
     */
    void showContent() {
        resetPaging();
        footerTips.setText("");
        footerProgress.setVisibility(View.GONE);
        loadRoutes(true);
    }

    void showLoadError() {
        AppUtils.unlockRefresh(swipeContainer, true);
        footerTips.setText(R.string.load_error);
        footerProgress.setVisibility(View.GONE);
        // Re-enables the type strip after a failed load so a type can be picked again.
        categoryList.setEnabled(true);
    }

    private void resetPaging() {
        pageNo = 1;
        if(categories.size() > 0) {
            categories.clear();
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // Attaches a global-layout listener to the type strip before its adapter is set.
        categoryList.getViewTreeObserver().addOnGlobalLayoutListener(new RouteTabLayoutListener(this));
        routeAdapter = new RouteCategoryAdapter(this, routes);
        categoryList.setAdapter(routeAdapter);
        categoryList.setOnItemClickListener(new RouteTypeClickListener(this));
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        footerTips = (TextView) footerView.findViewById(R.id.tv_tips);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        // The footer is added before setAdapter, which older Android releases require.
        routeListView.addFooterView(footerView, null, false);
        routeListView.setFooterDividersEnabled(false);
        routeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        categoryAdapter = new RouteAdapter(this, categories);
        routeListView.setAdapter(categoryAdapter);
        routeListView.setOnItemClickListener(new RouteItemClickListener(this));
        routeListView.setOnScrollListener(new RouteListScrollListener(this));
        swipeContainer.setOnRefreshListener(new RouteListRefreshListener(this));
        categoryAdapter.setOnApplyListener(new RouteItemActionListener(this));
    }

    void onSearch() {
        // An empty search box clears the keyword filter; the type filter stays.
        keyword = searchEdit.getText().toString();
        AppUtils.hideKeyboard(this, searchEdit);
        showLoading4();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        setDefaultStatusBar();
        ViewInjector.inject(this);
        AppUtils.setupRefreshColors(swipeContainer);
        bindTitleViews();
        initViews();
        // Needs the footer that initViews creates.
        showLoading4();
        searchIcon.setOnClickListener(this);

        titleView.setText("线路分类");
        backButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new RouteSearchEditorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_search:
                onSearch();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_category_layout);
        initView();
    }
}
