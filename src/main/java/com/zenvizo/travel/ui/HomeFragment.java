/*
 * Builds the home tab: a pull-to-refresh list of paged messages under a header holding a search
 * entry, a current-route row and a horizontal strip of travel types. onCreateView inflates the
 * root once and wires resources, footer, header and adapters in a fixed order. It then shows the
 * cached travel types and requests page 1. loadMsgData is the one place that appends messages to
 * lv_data and advances pageNo. Pull-to-refresh resets to page 1, and the scroll listener asks for
 * the next page when the footer reads load-more. The first page of each load also replaces the
 * travel types, the current route and their cache.
 */
package com.zenvizo.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ActiveStateAdapter;
import com.zenvizo.travel.adapter.HomeTravelAdapter;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.Dynamic;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.bean.TravelType;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.CacheDate;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.HorizontalListView;
import com.soke.pulltorefresh.library.PullToRefreshBase;
import com.soke.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The inner ListView from getRefreshableView carries the header, the footer and mAdapter.
     */
    private PullToRefreshListView lv_active_state;
    private ActiveStateAdapter mAdapter;
    /**
     * Kept across view recreation, so the fragment inflates and loads only once per instance.
     */
    private View root;
    private View headLayout;
    /**
     * 动态消息数据源
     * */
    private ArrayList<Dynamic> lv_data = new ArrayList<Dynamic>();
    /**
     * Next page to request, starting at 1. It is raised only after a page parses with statusCode
     * 1, so a failed load never skips a page.
     */
    private int pageNo = 1;
    /**
     * Sent to the server and compared with the returned count: a page with fewer than 10 items
     * marks the list as fully loaded.
     */
    private int pageSize = 10;
    private TextView tv_travel;
    private View ly_travel, ly_search;
    private HorizontalListView hlv_travel;
    private HomeTravelAdapter homeTravelAdapter;
    /**
     * Backing list of homeTravelAdapter. It is filled from the cache in loadMenu, then replaced by
     * the icon types of the first page.
     */
    private ArrayList<TravelType> travelTypeList = new ArrayList<TravelType>();
    /**
     * listView Footer
     */
    private View lv_msg_fotter;
    /**
     * The footer text doubles as the load state. The scroll listener loads the next page only
     * while it equals the load_more string, so data_loading, load_full and load_error all block
     * further paging.
     */
    private TextView lv_msg_foot_more;
    private ProgressBar lv_msg_foot_progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and the first load run only on the first call; later calls reuse root as it
        // is.
        if (root == null) {
            root = inflater.inflate(R.layout.tab_home_layout, container, false);
            // Order matters: initResource finds lv_active_state and initHeader finds hlv_travel,
            // and initAdapter uses both. initFooter must run before initAdapter adds the footer
            // and before initloadMsgData sets the footer text.
            initResource();
            initFooter();
            initHeader();
            initAdapter();
            loadMenu();
            initloadMsgData();
        }
        // A reused root may still be attached to the previous container. Detaching it avoids the
        // exception Android raises when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    /**
     * Shows the cached travel types before the network reply arrives; a null cache leaves the
     * strip empty until page 1 loads.
     */
    private void loadMenu() {
        travelTypeList.clear();
        ArrayList<TravelType> list = CacheDate.getTravelTypeList(getActivity());
        if (list != null) {
            travelTypeList.addAll(list);
        }
        homeTravelAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNetworkRetryClick() {
    }

    private void initFooter() {
        // Inflated with no parent, so it can be added to the ListView later in initAdapter.
        lv_msg_fotter = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.listview_old_footer, null);
        lv_msg_foot_more = (TextView) lv_msg_fotter
                .findViewById(R.id.listview_foot_more);
        lv_msg_foot_progress = (ProgressBar) lv_msg_fotter
                .findViewById(R.id.listview_foot_progress);
    }

    /**
     * Reports one message as read, using the guide token and its messageId. Both callbacks are
     * empty, so the caller changes the local flag without waiting for the reply.
     */
    private void signRead(Dynamic data) {
        String url = "https://service.example/app/message/isRead/update";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", PropertyConfig.getGuideToken(getActivity()));
        map.put("messageId", data.getMessageId());
        RequestParams params = SKHttpRequest.getRequestParams(map);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                    }
                });
    }

    private void initAdapter() {
        homeTravelAdapter = new HomeTravelAdapter(getActivity(), travelTypeList);
        hlv_travel.setAdapter(homeTravelAdapter);
        hlv_travel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
                // index comes from the horizontal list, which has no header, so it maps straight
                // into travelTypeList. Type taps open TravelActive in mode 1.
                redirect(getActivity(), TravelActive.class, travelTypeList.get(index).getId(), travelTypeList.get(index).getTravelName(), 1);
            }
        });

        mAdapter = new ActiveStateAdapter(getActivity(), lv_data);
        // Header and footer are added before setAdapter, the order that older ListView releases
        // require for header and footer views.
        lv_active_state.getRefreshableView().addHeaderView(headLayout);
        lv_active_state.getRefreshableView().setHeaderDividersEnabled(false);
        lv_active_state.getRefreshableView().setFooterDividersEnabled(false);
        lv_active_state.getRefreshableView().addFooterView(lv_msg_fotter);
        lv_active_state.getRefreshableView().setAdapter(mAdapter);
        lv_active_state.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long arg3) {
                        // Positions include every header view. With two headers, position 2 maps
                        // to lv_data index 0. Taps on headers or the footer fall outside the range
                        // and are ignored.
                        int headViewCount = ((ListView) lv_active_state
                                .getRefreshableView()).getHeaderViewsCount();
                        if (position >= headViewCount
                                && position < lv_data.size() + headViewCount) {
                            Dynamic bucket = lv_data.get(position - headViewCount);
                            // The read flag is set locally right after signRead, so a second tap
                            // on the same message sends no further request.
                            if (!bucket.isRead()) {
                                signRead(bucket);
                                bucket.setRead(true);
                                mAdapter.notifyDataSetChanged();
                            }
                            // The message's id is an order number for type order and a tour id for
                            // type route. Any other type only marks the message read.
                            if ("order".equals(bucket.getType())) {
                                gotoOrderDetails(bucket.getId());
                            } else if ("route".equals(bucket.getType())) {
                                gotoActiveDetails(bucket.getId());
                            }
                        }
                    }
                });
        lv_active_state.getRefreshableView().setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    // Runs on scroll-state changes, not on every scroll. Paging starts only when
                    // lv_data has items and the footer is the last visible row.
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        if (!lv_data.isEmpty()) {
                            boolean lastItem_not_none = false;
                            // Any exception from the position lookup leaves the flag false, so no
                            // page is requested.
                            try {
                                if (view.getPositionForView(lv_msg_fotter) == view
                                        .getLastVisiblePosition()) {
                                    lastItem_not_none = true;
                                }
                            } catch (Exception e) {
                            }

                            // This text check is the guard against double requests. The footer
                            // switches to data_loading before loadMsgData, so further scroll-state
                            // changes during the load do nothing.
                            if (lastItem_not_none
                                    && lv_msg_foot_more
                                    .getText()
                                    .equals(getActivity()
                                            .getResources().getString(
                                                    R.string.load_more))) {
                                lv_msg_foot_more
                                        .setText(R.string.data_loading);
                                lv_msg_foot_progress.setVisibility(View.VISIBLE);
                                loadMsgData();
                            }
                        }
                    }

                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                    }
                });
        lv_active_state
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Drops every loaded message and restarts at page 1. The footer shows
                        // loading while page 1 is fetched.
                        pageNo = 1;
                        lv_data.clear();
                        lv_msg_foot_more.setText(R.string.data_loading);
                        lv_msg_foot_progress.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        loadMsgData();
                    }
                });
    }

    private void gotoOrderDetails(String orderNo) {
        // The message's hostId is passed as orderNo.
        Intent intent = new Intent(getActivity(), OrderDetails.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    private void gotoActiveDetails(String id) {
        Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
        intent.putExtra("tourId", id);
        startActivity(intent);
    }

    /**
     * First load: resets paging the same way a pull-to-refresh does and puts the list into its
     * refreshing state while page 1 loads.
     */
    private void initloadMsgData() {
        lv_msg_foot_more.setText(R.string.data_loading);
        lv_msg_foot_progress.setVisibility(View.VISIBLE);
        pageNo = 1;
        lv_data.clear();
        lv_active_state.setRefreshing();
        loadMsgData();
    }

    /**
     * Both header rows send their clicks to onClick. hlv_travel is only looked up here and gets
     * its adapter in initAdapter.
     */
    private void initHeader() {
        headLayout = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.home_head_old_layout, null);
        tv_travel = (TextView) headLayout.findViewById(R.id.tv_travel);
        ly_travel = headLayout.findViewById(R.id.ly_travel);
        ly_search = headLayout.findViewById(R.id.ly_search);
        hlv_travel = (HorizontalListView) headLayout.findViewById(R.id.hlv_travel);
        ly_search.setOnClickListener(this);
        ly_travel.setOnClickListener(this);

    }


    private void loadMsgData() {
        // Requests page pageNo with the guide token. In the JSON reply, statusCode 1 means
        // success, and data carries routeTour, dynamicMessageList and icoTypeList.
        String url = "https://service.example/app/message/list";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", PropertyConfig.getGuideToken(getActivity()));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        RequestParams params = SKHttpRequest.getRequestParams(map);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Leaves pageNo unchanged. load_error in the footer stops scroll paging
                        // until a pull-to-refresh.
                        lv_active_state.onRefreshComplete();
                        lv_msg_foot_more.setText(R.string.load_error);
                        lv_msg_foot_progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        lv_active_state.onRefreshComplete();
                        try {
                            // Any missing key, whether here or in an item below, throws
                            // JSONException and ends processing in the catch at the bottom.
                            int statusCode = new JSONObject(info.result)
                                    .getInt("statusCode");
                            if (1 == statusCode) {
                                JSONObject data = new JSONObject(info.result)
                                        .getJSONObject("data");
                                // All three data fields are read before the loop, so every page
                                // must contain them, even though routeTour and icoTypeList are
                                // used only for page 1.
                                JSONObject routeTour = data.getJSONObject("routeTour");
                                JSONArray dynamicMessageArray = data
                                        .getJSONArray("dynamicMessageList");
                                JSONArray infoIconTypesArray = data
                                        .getJSONArray("icoTypeList");

                                // Each item's hostId becomes the id used for navigation, and
                                // hostType becomes the type that picks order or route details.
                                // messageId is kept separately for signRead.
                                for (int i = 0; i < dynamicMessageArray.length(); i++) {
                                    String content = dynamicMessageArray
                                            .getJSONObject(i).getString("content");
                                    String id = dynamicMessageArray.getJSONObject(i)
                                            .getString("hostId");
                                    String type = dynamicMessageArray.getJSONObject(i)
                                            .getString("hostType");
                                    String date = dynamicMessageArray.getJSONObject(i)
                                            .getString("startDate");
                                    String title = dynamicMessageArray.getJSONObject(i)
                                            .getString("title");
                                    String orderUser = dynamicMessageArray
                                            .getJSONObject(i).getString("orderUser");
                                    String messageId = dynamicMessageArray
                                            .getJSONObject(i).getString("messageId");
                                    boolean isRead = dynamicMessageArray
                                            .getJSONObject(i).getBoolean("isRead");

                                    Dynamic bucket = new Dynamic();
                                    bucket.setContent(content);
                                    bucket.setDate(date);
                                    bucket.setId(id);
                                    bucket.setTitle(title);
                                    bucket.setType(type);
                                    bucket.setUserName(orderUser);
                                    bucket.setRead(isRead);
                                    bucket.setMessageId(messageId);
                                    lv_data.add(bucket);
                                }

                                mAdapter.notifyDataSetChanged();
                                lv_active_state.onRefreshComplete();
                                // Only the first page refreshes the header. It replaces the travel
                                // types, shows or hides the current route, and writes the new
                                // types to the cache that loadMenu reads on the next creation.
                                if (pageNo == 1) {
                                    travelTypeList.clear();
                                    for (int i = 0; i < infoIconTypesArray.length(); i++) {
                                        String name = infoIconTypesArray
                                                .getJSONObject(i).getString("name");
                                        String picRemoteUrl = infoIconTypesArray
                                                .getJSONObject(i).getString(
                                                        "picRemoteUrl");
                                        String routeTypeId = infoIconTypesArray
                                                .getJSONObject(i).getString(
                                                        "routeTypeId");
                                        TravelType t = new TravelType();
                                        t.setTravelName(name);
                                        // The image address is a fixed prefix, then picRemoteUrl,
                                        // then a fixed image-size query.
                                        t.setImgUrl("http://service.example/app/"
                                                + picRemoteUrl
                                                + "?imageView/0/w/200/h/200");
                                        t.setId(routeTypeId);
                                        travelTypeList.add(t);
                                    }
                                    homeTravelAdapter.notifyDataSetChanged();
                                    // A null routeTourId or title hides the route row and clears
                                    // its tag, which stops onClick from opening a route.
                                    if (routeTour.isNull("routeTourId") || routeTour.isNull("title")) {
                                        showCurrentRoute(null);
                                    } else {
                                        String routeTourId = routeTour.getString("routeTourId");
                                        String title = routeTour.getString("title");
                                        Route route = new Route();
                                        route.setId(routeTourId);
                                        route.setName(title);
                                        showCurrentRoute(route);
                                    }

                                    CacheDate.saveTravelTypeList(getActivity(), travelTypeList);
                                }

                                // 判断是否已经全部加载完毕
                                if (dynamicMessageArray.length() < pageSize) {
                                    // With pageSize 10, a page of 7 items shows load_full and ends
                                    // scroll paging. A page of exactly 10 shows load_more, and the
                                    // next request decides whether more exist.
                                    lv_msg_foot_more.setText(R.string.load_full);
                                } else {
                                    lv_msg_foot_more.setText(R.string.load_more);
                                }
                                lv_msg_foot_progress.setVisibility(View.GONE);
                                // Example: after page 1 succeeds, pageNo becomes 2, so the next
                                // scroll-triggered load requests page 2.
                                pageNo += 1;
                            } else {
                                lv_msg_foot_more.setText(R.string.load_error);
                                lv_msg_foot_progress.setVisibility(View.GONE);
                                String msg = new JSONObject(info.result)
                                        .getString("info");
                                UIHelper.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
                                // Status 100003 gets a second toast from showErrorToast after the
                                // server's own info message.
                                if (100003 == statusCode) {
                                    UIHelper.showErrorToast(getActivity(), statusCode);
                                }
                            }
                        } catch (JSONException e) {
                            // pageNo stays as it was. Messages already appended from this page
                            // remain in lv_data.
                            e.printStackTrace();
                            lv_msg_foot_more.setText(R.string.load_error);
                            lv_msg_foot_progress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void initResource() {
        // The title shows the stored guide club name and falls back to 首页 when none is stored.
        initTitleResource(root);
        lv_active_state = (PullToRefreshListView) root
                .findViewById(R.id.active_state_list_listview);
        String guideClubName = PropertyConfig.getGuideClubName(getActivity());
        if (TextUtils.isEmpty(guideClubName)) {
            tv_title.setText("首页");
        } else {
            tv_title.setText(guideClubName);
        }
    }

    /**
     * The route id is stored as the text view's tag; onClick reads it back as the routeTourId to
     * open.
     */
    private void showCurrentRoute(Route route) {
        if (route != null) {
            ly_travel.setVisibility(View.VISIBLE);
            tv_travel.setText(route.getName());
            tv_travel.setTag(route.getId());
        } else {
            ly_travel.setVisibility(View.GONE);
            tv_travel.setTag(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_search:
                // Search reuses TravelActive with an empty type id and mode 0, while type taps
                // pass mode 1.
                redirect(getActivity(), TravelActive.class, "", "搜索", 0);
                break;
            case R.id.ly_travel:
                // Needs both a non-empty name and a tag, so a row hidden by showCurrentRoute(null)
                // cannot open a route.
                if (!TextUtils.isEmpty(tv_travel.getText().toString()) && tv_travel.getTag() != null) {
                    String routeTourId = (String) tv_travel.getTag();
                    Intent intent = new Intent(getActivity(), MeActiveDetailFragmentActivity.class);
                    intent.putExtra("routeTourId", routeTourId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shared launcher for TravelActive. Every caller supplies the typeId, title and type extras.
     */
    private void redirect(Context context, Class<?> cls, String id, String name, int type) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("typeId", id);
        intent.putExtra("title", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
