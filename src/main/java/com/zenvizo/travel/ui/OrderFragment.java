/*
 * Shows a paged list of orders fetched over HTTP POST and lets the user narrow it by order status,
 * by a chosen tour, or by a search keyword, each chosen in its own drop-down popup. onCreateView
 * builds the views once, loads the status list, then requests page one. Every filter change goes
 * through clearLvData and then loadOrderData, which rebuilds the request from the shared fields
 * pageNo, keyWord, tourId and the selected status. Scrolling to the footer fetches the next page,
 * and loadSeq lets replies from an abandoned query be dropped. The first successful order reply
 * also fills the route-type list behind the tour popup, whose second level is loaded by
 * loadNameData.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zenvizo.travel.adapter.OrderAdapter;
import com.zenvizo.travel.adapter.RouteExpandaleAdapter;
import com.zenvizo.travel.adapter.StateTxtAdapter;
import com.zenvizo.travel.adapter.TravelAdapter;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.Event;
import com.zenvizo.travel.bean.OrderMsg;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.bean.State;
import com.zenvizo.travel.bean.TravelType;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.DeviceInfo;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the three filter headers and the back button, dispatching on
 * view id in onClick.
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated once and kept across onCreateView calls, so all views and loaded data survive the
     * fragment's view being recreated.
     */
    private View root;

    private OrderAdapter orderAdapter;
    /**
     * Backing list shared with orderAdapter. Pages are appended here and it is emptied only by
     * clearLvData, so the footer row always sits at position size().
     */
    private ArrayList<OrderMsg> order_data_list = new ArrayList<OrderMsg>();


    private View state_layout;
    private View name_layout;
    private View filter_layout;
    private View rl_content;
    /**
     * Popups are created on first use in onClick and then kept. The search, state and tour
     * handlers dismiss them through these fields, which are set by then because their content can
     * only be reached once the popup has been shown.
     */
    private PopupWindow conditionFilterPop;
    private PopupWindow nameFilterPop;
    private PopupWindow stateFilterPop;

    private View state_filter_layout;
    private View name_filter_layout;
    private View condition_filter_layout;


    private Animation animation;

    private ListView lv_active;


    private ListView lv_primary;
    private ExpandableListView e_lv_secondary;
    /**
     * Filled once from the first order reply that carries icoTypeList: a leading entry with no id,
     * one entry per route type, and a trailing all entry. The selected index into this list picks
     * the URL and the routeTypeId in loadNameData.
     */
    private ArrayList<TravelType> travelTypeList = new ArrayList<TravelType>();

    private TravelAdapter travelAdapter;
    private RouteExpandaleAdapter routeExpandaleAdapter;
    /**
     * Second-level tour groups shown by routeExpandaleAdapter; replaced as a whole by each
     * accepted loadNameData reply.
     */
    private ArrayList<Event> eventList = new ArrayList<Event>();
    /**
     * True while a loadNameData request is in flight. The primary list ignores taps while it is
     * set, so only one route request runs at a time from that list.
     */
    private boolean isLoad = false;

    private View name_network_loading_layout;
    private View name_network_error_layout;
    /**
     * Footer row added to lv_active. The text of lv_msg_foot_more doubles as the paging state that
     * the scroll listener reads.
     */
    private View lv_msg_fotter;
    private TextView lv_msg_foot_more;
    private ProgressBar lv_msg_foot_progress;

    private EditText ed_condition;

    /**
     * loadLocalData adds the all entry, which has an empty id, before any server statuses are
     * appended. loadOrderData reads the selected entry, so this list must not be empty when that
     * method runs.
     */
    private ArrayList<State> stateList = new ArrayList<State>();
    private StateTxtAdapter stateTxtAdapter;

    /**
     * Next page to request, starting at 1. It advances only after a successful parse, so a page
     * that failed keeps its number.
     */
    private int pageNo = 1;
    /**
     * Query generation counter bumped by clearLvData. Each request captures it and drops its
     * callback if it has changed. Example: page 1 is in flight with seq 3 and the user picks a
     * status, so loadSeq becomes 4; the late reply for seq 3 is then ignored instead of being
     * appended to the new list.
     */
    private int loadSeq = 0;
    /**
     * Orders per page. A reply with fewer than this many marks the list as complete.
     */
    private int pageSize = 10;

    private String tourId = "";//行程id
    private String keyWord = "";//搜索关键字
    /**
     * Set when the screen is opened with a tourId. It hides the tour filter header and switches
     * loadOrderData to the by-tour endpoint.
     */
    private boolean isHideNameView = false;
    //0默认,1带type参数而来,2带tourId参数而来
    private int gotoType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialisation runs only on the first call, and its order matters. Extras must be read
        // before initResource uses isHideNameView and gotoType. The state and name adapters must
        // exist before loadLocalData and the order callbacks use them. The footer must be inflated
        // before initAdapter adds it. loadLocalData must add the all status before initloadMsgData
        // reads stateList.
        if (root == null) {
            root = inflater.inflate(R.layout.tab_order_layout, container, false);
            initExtra();
            initResource();
            initNameView();
            initStateView();
            initConditionView();
            initFooter();
            initAdapter();
            loadLocalData();
            initloadMsgData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    /**
     * Reads the host activity's intent extras. The type check runs second, so if both keys are
     * present gotoType ends as 1, while tourId and the hidden name view set by the first check
     * stay in place.
     */
    private void initExtra() {
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("tourId")) {
            this.tourId = getActivity().getIntent().getExtras().getString("tourId");
            isHideNameView = true;
            gotoType = 2;
        }
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("type")) {
            gotoType = 1;
        }
    }

    @Override
    protected void initResource() {
        // tv_title and tv_back used below are inherited from BaseFragment, not declared here.
        initTitleResource(root);
        initNetworkResource(root);
        state_layout = root.findViewById(R.id.state_layout);
        filter_layout = root.findViewById(R.id.filter_layout);
        name_layout = root.findViewById(R.id.name_layout);
        rl_content = root.findViewById(R.id.rl_content);
        lv_active = (ListView) root.findViewById(R.id.active_listview);

        tv_title.setText("订单");
        state_layout.setOnClickListener(this);
        filter_layout.setOnClickListener(this);
        name_layout.setOnClickListener(this);
        // One animation instance is shared by the state and name popups each time they open.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_down);
        if (isHideNameView) {
            name_layout.setVisibility(View.GONE);
        }
        // The back button appears only when the screen was opened with a tourId or type extra;
        // clicking it finishes the activity.
        if (gotoType != 0) {
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setOnClickListener(this);
        }
    }


    private void initFooter() {
        //列表底部加载更多视图
        lv_msg_fotter = LayoutInflater.from(getActivity()).inflate(R.layout.listview_old_footer, null);
        lv_msg_foot_more = (TextView) lv_msg_fotter.findViewById(R.id.listview_foot_more);
        lv_msg_foot_progress = (ProgressBar) lv_msg_fotter.findViewById(R.id.listview_foot_progress);

    }

    private void initAdapter() {
        // The footer is added before setAdapter and becomes the row at position
        // order_data_list.size().
        lv_active.addFooterView(lv_msg_fotter);
        lv_active.setFooterDividersEnabled(false);
        orderAdapter = new OrderAdapter(getActivity(), order_data_list);
        lv_active.setAdapter(orderAdapter);
        lv_active.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // No paging starts from an empty list, so an empty or failed first page cannot
                // trigger a load-more.
                if (order_data_list.isEmpty())
                    return;
                boolean scrollEnd = false;
                // Any exception while locating the footer is treated as not being at the end of
                // the list.
                try {
                    if (view.getPositionForView(lv_msg_fotter) == view.getLastVisiblePosition()) {
                        scrollEnd = true;
                    }
                } catch (Exception e) {
                    scrollEnd = false;
                }
                // The footer text is the paging state. Only load_more starts a request, and
                // switching it to data_loading at once blocks duplicate loads from later scroll
                // events until the reply sets the text again. load_full, load_empty and load_error
                // all stop scroll paging.
                if (scrollEnd && lv_msg_foot_more.getText().equals(getResources().getString(R.string.load_more))) {
                    lv_msg_foot_more.setText(R.string.data_loading);
                    lv_msg_foot_progress.setVisibility(View.VISIBLE);
                    loadOrderData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //列表内部选中的条目
        lv_active.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row is at position size: with 10 orders the footer is position 10, so
                // this check ignores taps on it.
                if(position<order_data_list.size())
                gotoOrderDetails(order_data_list.get(position).getOrderNo());
            }
        });
    }

    /**
     * Opens OrderDetails with the tapped order's number under the orderNo extra.
     */
    private void gotoOrderDetails(String orderNo) {
        Intent intent = new Intent(getActivity(), OrderDetails.class);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    /**
     * Search popup content. Its button closes the popup and restarts paging with the typed text as
     * keyWord; an empty text clears the keyword.
     */
    private void initConditionView() {
        condition_filter_layout = LayoutInflater.from(getActivity()).inflate(R.layout.order_condition_filter_layout, null);
        ed_condition = (EditText) condition_filter_layout.findViewById(R.id.ed_conditon);
        TextView txt_condition = (TextView) condition_filter_layout.findViewById(R.id.btn_search);
        txt_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionFilterPop.dismiss();
                keyWord = ed_condition.getText().toString();
                clearLvData();
                loadOrderData();
            }
        });
    }

    /**
     * Resets paging for a new query. Bumping loadSeq first invalidates any request still in
     * flight, so its reply cannot land in the newly cleared list.
     */
    private void clearLvData() {
        loadSeq++;
        pageNo = 1;
        order_data_list.clear();
        orderAdapter.notifyDataSetChanged();
    }

    private void reset() {
        tourId = "";
    }

    /**
     * Full reload from page 1 with whatever filters are set at that moment.
     */
    private void initloadMsgData() {
        clearLvData();
        loadOrderData();
    }


    private void clearNameAllData() {
        eventList.clear();
        routeExpandaleAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the tours for the route type selected in travelAdapter and groups them for the
     * expandable list. Index 0 uses the default-routes endpoint with onlyAppliable=1; any other
     * index sends that type's routeTypeId.
     */
    private void loadNameData() {
        isLoad = true;
        name_network_error_layout.setVisibility(View.GONE);
        name_network_loading_layout.setVisibility(View.VISIBLE);
        String url = "";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
        if (travelAdapter.getSelectIndex() == 0) {
            url = "https://assist.travel-guide.example/app/route/dropDown/defaultRoutes/get";
            hashMap.put("onlyAppliable", "1");
        } else {
            url = "https://assist.travel-guide.example/app/route/dropDown/routes/get";
            hashMap.put("routeTypeId", travelTypeList.get(travelAdapter.getSelectIndex()).getId());
        }
        // Captures the selection this request was made for. Both callbacks skip UI updates if
        // another type has been picked since.
        final int recordPostion = travelAdapter.getSelectIndex();
        RequestParams params = SKHttpRequest.getRequestParams(hashMap);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        isLoad = false;
                        // isLoad is cleared before the check, so taps are unblocked even when the
                        // result is discarded.
                        if (travelAdapter.getSelectIndex() == recordPostion) {
                            name_network_error_layout.setVisibility(View.VISIBLE);
                            name_network_loading_layout.setVisibility(View.GONE);
                            UIHelper.showNetWorkFailureToast(getActivity());

                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        isLoad = false;
                        if (travelAdapter.getSelectIndex() == recordPostion) {
                            // Old groups are cleared only once a result for the current selection
                            // arrives.
                            clearNameAllData();
                            name_network_error_layout.setVisibility(View.GONE);
                            name_network_loading_layout.setVisibility(View.GONE);
                            try {

                                // statusCode is read as an int and compared as text, so a code of
                                // 1 matches "1".
                                String status_code = new JSONObject(arg0.result)
                                        .getInt("statusCode") + "";
                                if ("1".equals(status_code)) {
                                    JSONArray routes = new JSONObject(arg0.result)
                                            .getJSONObject("data").getJSONArray(
                                            "routes");
                                    // Each route becomes one group named by its title. Each of its
                                    // tours becomes a child that carries the tour id, its
                                    // startDate and the route title. For example, a route with two
                                    // tours yields one Event holding two Route entries.
                                    for (int i = 0; i < routes.length(); i++) {
                                        JSONArray tours = routes.getJSONObject(i)
                                                .getJSONArray("tours");
                                        String name = routes.getJSONObject(i)
                                                .getString("title");
                                        Event event = new Event();
                                        List<Route> tem_list = new ArrayList<Route>();
                                        for (int j = 0; j < tours.length(); j++) {
                                            String id = tours.getJSONObject(j)
                                                    .getString("id");
                                            String date = tours.getJSONObject(j)
                                                    .getString("startDate");
                                            Route route = new Route();
                                            route.setId(id);
                                            route.setDate(date);
                                            route.setName(name);
                                            tem_list.add(route);
                                        }
                                        event.setName(name);
                                        event.setRouteList(tem_list);
                                        eventList.add(event);
                                    }
                                    routeExpandaleAdapter.notifyDataSetChanged();
                                } else {
                                    name_network_error_layout.setVisibility(View.VISIBLE);
                                    name_network_loading_layout.setVisibility(View.GONE);
                                    String info = new JSONObject(arg0.result).getString("info");
                                    UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (travelAdapter.getSelectIndex() == recordPostion) {
                                    name_network_error_layout.setVisibility(View.VISIBLE);
                                    name_network_loading_layout.setVisibility(View.GONE);
                                    UIHelper.showNetWorkFailureToast(getActivity());
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Builds the two-level tour popup: a left list of route types and a right expandable list of
     * tours.
     */
    private void initNameView() {
        name_filter_layout = LayoutInflater.from(getActivity()).inflate(R.layout.order_name_filter_layout, null);
        name_network_loading_layout = name_filter_layout.findViewById(R.id.network_loading_layout);
        name_network_error_layout = name_filter_layout.findViewById(R.id.network_error_layout);
        // Tapping the error view retries loadNameData for the current selection.
        name_network_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNameData();
            }
        });
        lv_primary = (ListView) name_filter_layout.findViewById(R.id.lv_primary);
        e_lv_secondary = (ExpandableListView) name_filter_layout.findViewById(R.id.e_lv_secondary);


        travelAdapter = new TravelAdapter(getActivity(), travelTypeList);
        lv_primary.setAdapter(travelAdapter);
        lv_primary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a route request is running.
                if (!isLoad) {
                    travelAdapter.setSelect(position);
                    travelAdapter.notifyDataSetChanged();
                    clearNameAllData();
                    // The last entry is the all choice. It drops the tour filter and reloads
                    // orders at once. For example, with types A and B the list is [latest, A, B,
                    // all], size 4, and position 3 satisfies 4 == 3 + 1.
                    if (travelTypeList.size() == position + 1) {
                        tourId = "";
                        initloadMsgData();
                        nameFilterPop.dismiss();
                    } else {
                        loadNameData();
                    }
                }
            }
        });


        routeExpandaleAdapter = new RouteExpandaleAdapter(getActivity(), eventList);
        e_lv_secondary.setAdapter(routeExpandaleAdapter);
        //去掉左侧箭头
        e_lv_secondary.setGroupIndicator(null);
        e_lv_secondary.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Filters orders by the tapped tour's id and reloads from page 1 before closing
                // the popup; returning false does not mark the click as consumed.
                tourId = eventList.get(groupPosition).getRouteList().get(childPosition).getId();
                initloadMsgData();
                nameFilterPop.dismiss();
                return false;
            }
        });
    }

    private void initStateView() {

        state_filter_layout = LayoutInflater.from(getActivity()).inflate(R.layout.order_state_layout, null);
        GridView gv_state = (GridView) state_filter_layout.findViewById(R.id.gv_state);
        stateTxtAdapter = new StateTxtAdapter(getActivity(), stateList);
        gv_state.setAdapter(stateTxtAdapter);

        gv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before clearLvData and loadOrderData, so the new request
                // reads the chosen status's id.
                stateTxtAdapter.setSelect(position);
                clearLvData();
                loadOrderData();
                stateFilterPop.dismiss();


            }
        });
    }

    /**
     * 加载订单状态
     */
    protected void loadLocalData() {

        // The all status is added synchronously before the server's statuses are requested, so
        // stateList is never empty when loadOrderData, started right after in onCreateView, reads
        // it.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
        RequestParams params = SKHttpRequest.getRequestParams(hashMap);
        State all = new State("全部", "");
        stateList.add(all);
        stateTxtAdapter.notifyDataSetChanged();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://assist.travel-guide.example/app/order/status/list",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Server statuses are appended after the all entry, and the grid is
                        // refreshed even if parsing failed. A failed request leaves only the all
                        // entry.
                        dealData(arg0);
                        successCallBack();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    protected void successCallBack() {
        stateTxtAdapter.notifyDataSetChanged();
    }

    protected void failureCallback(String info) {
        isLoad = false;
        name_network_error_layout.setVisibility(View.VISIBLE);
        name_network_loading_layout.setVisibility(View.GONE);
        UIHelper.showNetWorkFailureToast(getActivity());
    }

    protected void exceptionCallBack() {
        failureCallback(null);
    }

    /**
     * Each status entry's name becomes the label, and its value becomes the id sent as
     * orderStatus. A non-1 status shows the server's info text; a parse error shows the
     * network-failure toast.
     */
    private void dealData(ResponseInfo<String> arg0) {
        try {
            JSONObject result = new JSONObject(arg0.result);
            String status_code = result.getString("statusCode");
            if ("1".equals(status_code)) {
                JSONArray list = result.getJSONObject("data")
                        .getJSONArray("orderStatusList");
                int length = list.length();
                for (int i = 0; i < length; i++) {
                    JSONObject temObject = list.getJSONObject(i);
                    String name = temObject.getString("name");
                    String id = temObject.getString("value");
                    State state = new State(name, id);
                    stateList.add(state);
                }
            } else {
                UIHelper.showToast(getActivity(), result.getString("info"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            UIHelper.showNetWorkFailureToast(getActivity());
        }
    }


    /**
     * Requests pageNo of the current query. Every filter value is sent on each call, with empty
     * strings for an unset keyword or tour and an empty id for the all status. The by-tour
     * endpoint is used when the screen was opened with a tourId.
     */
    private void loadOrderData() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String orderUrl = "";
        if (isHideNameView) {
            orderUrl = "https://assist.travel-guide.example/app/order/byTour/list";
        } else {
            orderUrl = "https://assist.travel-guide.example/app/order/list";
        }
        hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
        hashMap.put("pageSize", pageSize + "");
        hashMap.put("pageNo", pageNo + "");
        hashMap.put("searchInfo", keyWord);
        hashMap.put("tourId", tourId);
        hashMap.put("orderStatus", stateList.get(stateTxtAdapter.getSelect()).getIdStr());
        RequestParams params = SKHttpRequest.getRequestParams(hashMap);

        // Only page 1 uses the base fragment's network-state hooks. Later pages report progress
        // and errors in the footer instead.
        if (1 == pageNo) {
            networkDataLoading();
        }
        // Captured so that both callbacks can tell whether clearLvData has started a newer query
        // since this call.
        final int seq = loadSeq;
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, orderUrl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (seq != loadSeq) return;
                        // pageNo is still the requested page here, because it advances only on
                        // success.
                        if (1 == pageNo) {
                            networkDataErr();
                            UIHelper.showNetWorkFailureToast(getActivity());
                        } else {
                            lv_msg_foot_more.setText(R.string.load_error);
                            lv_msg_foot_progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (seq != loadSeq) return;
                        // Called for any reply that belongs to the current query, before the
                        // status code is checked.
                        networkDataSuccess();
                        try {
                            String status_code = new JSONObject(arg0.result)
                                    .getInt("statusCode") + "";
                            if ("1".equals(status_code)) {
                                JSONObject data = new JSONObject(arg0.result)
                                        .getJSONObject("data");
                                JSONObject result = data.getJSONObject("result");

                                // The code below allows this to be null and then treats it as
                                // having no route types.
                                JSONArray searchTypeList = UIHelper.getJsonArray(result, "icoTypeList");

                                JSONArray orderList = result.getJSONArray("orderList");
                                for (int i = 0; i < orderList.length(); i++) {

                                    String orderNo = orderList.getJSONObject(i).getString("orderNo");//订单号
                                    String orderStatus = orderList.getJSONObject(i).getString("orderStatus");//订单状态
                                    String orderUser = orderList.getJSONObject(i).getString("orderUser");//游客
                                    String payAmount = orderList.getJSONObject(i).getString("payAmount");//已支付金额
                                    String routeName = orderList.getJSONObject(i).getString("routeName");//行程名称
                                    String startDate = orderList.getJSONObject(i).getString("startDate");//活动开始日期
                                    String totalAmount = orderList.getJSONObject(i).getString("totalAmount");
                                    OrderMsg orderMsg = new OrderMsg();
                                    orderMsg.setOrderNo(orderNo);
                                    orderMsg.setState(orderStatus);
                                    orderMsg.setOrderUser(orderUser);
                                    // Money is shown as paid over total: payAmount 200 and
                                    // totalAmount 500 give 订单金额:200/500. The raw amounts are
                                    // stored separately as well.
                                    orderMsg.setMoney("订单金额:" + payAmount + "/" + totalAmount);
                                    orderMsg.setPayAmount(payAmount);
                                    orderMsg.setActiveName(routeName);
                                    orderMsg.setDate("活动日期:"+startDate);
                                    orderMsg.setTotalAmount(totalAmount);
                                    order_data_list.add(orderMsg);
                                }
                                orderAdapter.notifyDataSetChanged();

                                TravelType temType;
                                // Built only while travelTypeList is empty, so it is filled once,
                                // from the first reply that has icoTypeList. The trailing all
                                // entry is preselected, which matches tourId being unset.
                                if (travelTypeList.size() == 0 && searchTypeList != null) {
                                    temType = new TravelType();
                                    temType.setTravelName("最新");
                                    travelTypeList.add(temType);
                                    for (int i = 0; searchTypeList != null && i < searchTypeList.length(); i++) {
                                        String id = searchTypeList.getJSONObject(i).getString("routeTypeId");
                                        String name = searchTypeList.getJSONObject(i).getString("name");
                                        TravelType travelType = new TravelType();
                                        travelType.setId(id);
                                        travelType.setTravelName(name);
                                        travelTypeList.add(travelType);
                                    }
                                    temType = new TravelType();
                                    temType.setTravelName("全部");
                                    travelTypeList.add(temType);
                                    travelAdapter.setSelect(travelTypeList.size() - 1);
                                    travelAdapter.notifyDataSetChanged();
                                }

                                // With pageSize 10, a reply of 10 orders leaves load_more so
                                // scrolling fetches the next page, 7 orders give load_full, 0 on
                                // page 1 give load_empty, and 0 on a later page give load_full.
                                if (orderList.length() < pageSize) {
                                    if (orderList.length() == 0 && pageNo == 1) {
                                        lv_msg_foot_more.setText(R.string.load_empty);
                                    } else {
                                        lv_msg_foot_more.setText(R.string.load_full);
                                    }
                                } else {
                                    lv_msg_foot_more.setText(R.string.load_more);
                                }
                                lv_msg_foot_progress.setVisibility(View.GONE);
                                // Advance only after a fully parsed page, so the next scroll asks
                                // for the following page.
                                pageNo++;

                            } else {
                                // A non-1 status on page 1 shows the server's info text. On later
                                // pages only the footer changes, and pageNo is left unchanged.
                                if (1 == pageNo) {
                                    networkDataErr();

                                    String info = new JSONObject(arg0.result)
                                            .getString("info");
                                    UIHelper.showToast(getActivity(), info, Toast.LENGTH_SHORT);
                                } else {
                                    lv_msg_foot_more.setText(R.string.load_error);
                                    lv_msg_foot_progress.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors follow the same page-1 and footer split as the failure
                            // path, but show no toast.
                            if (1 == pageNo) {
                                networkDataErr();
                            } else {
                                lv_msg_foot_more.setText(R.string.load_error);
                                lv_msg_foot_progress.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.state_layout:
                if (stateFilterPop == null) {
                    stateFilterPop = UIHelper.createPopupWindow(state_filter_layout, getActivity(), rl_content);
                }
                if (!stateFilterPop.isShowing()) {
                    stateFilterPop.showAsDropDown(root.findViewById(R.id.tab_top_layout));
                    stateFilterPop.update();
                    //刷新状态列表
                    stateTxtAdapter.notifyDataSetChanged();
                    state_filter_layout.startAnimation(animation);
                    // rl_content, which is passed to each popup when it is created, is made
                    // visible whenever one opens.
                    rl_content.setVisibility(View.VISIBLE);
                } else {
                    stateFilterPop.dismiss();
                }
                break;
            case R.id.name_layout:
                if (nameFilterPop == null) {
                    // The tour popup is sized to three fifths of DeviceInfo.getHeight in integer
                    // math, e.g. 1920 * 3 / 5 = 1152.
                    nameFilterPop = UIHelper.createPopupWindow(name_filter_layout, DeviceInfo.getHeight(getActivity()) * 3 / 5, rl_content);
                }
                if (!nameFilterPop.isShowing()) {
                    nameFilterPop.showAsDropDown(root.findViewById(R.id.tab_top_layout));
                    name_filter_layout.startAnimation(animation);
                    rl_content.setVisibility(View.VISIBLE);
                } else {
                    nameFilterPop.dismiss();
                }
                break;

            case R.id.filter_layout:
                if (conditionFilterPop == null) {
                    conditionFilterPop = UIHelper.createPopupWindow(condition_filter_layout, getActivity(), rl_content);
                }
                if (!conditionFilterPop.isShowing()) {
                    conditionFilterPop.showAsDropDown(root.findViewById(R.id.tab_top_layout));
                    conditionFilterPop.update();
                    rl_content.setVisibility(View.VISIBLE);
                } else {
                    conditionFilterPop.dismiss();
                }
                break;
            case R.id.tv_back:
                getActivity().finish();

                break;

            default:
                break;
        }

    }

    @Override
    protected void onNetworkRetryClick() {
        // Retry restarts from page 1 with the current filters and discards any partial list.
        initloadMsgData();
    }

    /**
     * Returns the field itself, so callers share the same entries that the status grid shows.
     */
    public ArrayList<State> getStateList() {
        return stateList;
    }
}
