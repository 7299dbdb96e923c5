/*
 * Presents a two-level route picker and returns the chosen tour to the caller. The left ListView
 * holds travel types, with a fixed entry at index 0 placed ahead of the types read from CacheDate.
 * The right ExpandableListView holds route groups whose children are dated tours. Picking a type
 * clears the groups and posts a new request: index 0 uses the default-routes endpoint and any
 * other index passes that type's id. The response is parsed into Event and Route beans, and
 * tapping a tour puts that Route into the result Intent under "route" with RESULT_OK and closes
 * the screen.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.RouteExpandaleAdapter;
import com.zenvizo.travel.adapter.TravelAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.Event;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.bean.TravelType;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.CacheDate;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 选择线路
public class RouteSelect extends BaseActivity implements View.OnClickListener {

    /**
     * Second-level list; each group is one Event and each child is one Route from that Event's
     * route list.
     */
    private ExpandableListView e_lv_secondary;

    /**
     * Backing list of travelAdapter, shared by reference, so types appear by adding them here and
     * then notifying the adapter.
     */
    private ArrayList<TravelType> travelTypeList = new ArrayList<TravelType>();
    /**
     * Backing list shared with routeExpandaleAdapter; the load callback fills it, clearAllData
     * empties it, and the child click listener indexes into it by group and child position.
     */
    private ArrayList<Event> eventList = new ArrayList<Event>();

    private RouteExpandaleAdapter routeExpandaleAdapter;
    private ListView lv_primary;
    private TravelAdapter travelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_select_layout);
        // The order matters: views must be found before adapters are attached, and travelAdapter
        // must exist before loadActiveType notifies it and loadData reads its selected index.
        initResource();
        initAdapter();
        loadActiveType();
        loadData();
    }

    private void loadActiveType() {
        // The fixed entry is built without an id; selecting it only ever sends the default-routes
        // request, which does not read an id.
        TravelType travelType = new TravelType();
        travelType.setTravelName("最新");
        travelTypeList.add(travelType);
        ArrayList<TravelType> typeList = CacheDate.getTravelTypeList(RouteSelect.this);
        // A null result from the cache leaves only the fixed entry, so index 0 is still there to
        // load.
        if (typeList != null) {
            travelTypeList.addAll(typeList);
        }
        travelAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the groups and redraws at once, so tours of the previous type are not shown while
     * the next request runs.
     */
    private void clearAllData() {
        eventList.clear();
        routeExpandaleAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        // 一级adapter
        travelAdapter = new TravelAdapter(RouteSelect.this, travelTypeList);
        lv_primary.setAdapter(travelAdapter);
        lv_primary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks are ignored while a request is in flight; otherwise the selection, the
                // cleared groups and the new request follow in that order.
                if (!isLoad) {
                    travelAdapter.setSelect(position);
                    travelAdapter.notifyDataSetChanged();
                    clearAllData();
                    loadData();
                }
            }
        });
        // 二级adapter
        routeExpandaleAdapter = new RouteExpandaleAdapter(RouteSelect.this, eventList);
        e_lv_secondary.setAdapter(routeExpandaleAdapter);
        e_lv_secondary.setGroupIndicator(null);
        e_lv_secondary.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition
                    , long id) {
                Intent intent = new Intent();
                // Group and child positions map directly onto eventList and its route lists,
                // because the adapter was built on the same list; the Route is cast to
                // Serializable so it can go into the extras.
                intent.putExtra("route", (Serializable) eventList.get(groupPosition).getRouteList().get(childPosition));
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }

    /**
     * Set true when a request is sent and false at the start of either callback; only the type
     * click listener reads it.
     */
    private boolean isLoad = false;

    protected void loadData() {
        isLoad = true;
        networkDataLoading();
        String url;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", PropertyConfig.getGuideToken(this));
        // Index 0 is the fixed first entry, which asks the default-routes endpoint with
        // onlyAppliable set to "1". Any other index sends the matching type's id as routeTypeId;
        // for example, index 2 sends the id of travelTypeList.get(2), the second cached type.
        if (travelAdapter.getSelectIndex() == 0) {
            url = "https://api.travel-guide.example/app/route/dropDown/defaultRoutes/get";
            hashMap.put("onlyAppliable", "1");
        } else {
            url = "https://api.travel-guide.example/app/route/dropDown/routes/get";
            hashMap.put("routeTypeId", travelTypeList.get(travelAdapter.getSelectIndex()).getId());
        }
        // Captures the selection at send time; each callback acts only if the selection still
        // matches, so an answer for a type the user has since left is dropped.
        final int recordPostion = travelAdapter.getSelectIndex();
        RequestParams params = SKHttpRequest.getRequestParams(hashMap);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException dbException, String s) {
                isLoad = false;
                if (travelAdapter.getSelectIndex() == recordPostion) {
                    networkDataErr();
                    UIHelper.showNetWorkFailureToast(RouteSelect.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                isLoad = false;
                if (travelAdapter.getSelectIndex() == recordPostion) {
                    // Cleared on every accepted answer so the list holds only this response,
                    // including after a retry, which calls loadData without clearing first.
                    clearAllData();
                    networkDataSuccess();
                    try {
                        int state = new JSONObject(responseInfo.result).getInt("statusCode");
                        // A statusCode of 1 means success; any other value shows the server's info
                        // text as a toast.
                        if (1 == state) {
                            // Example: routes [{title "T", tours [{id "5", startDate d}]}] gives
                            // one Event named "T" holding one Route with id "5", date d and name
                            // "T". A route with an empty tours array still yields a group with no
                            // children.
                            JSONArray dataArray = new JSONObject(responseInfo.result).getJSONObject("data").getJSONArray("routes");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONArray dayArray = dataArray.getJSONObject(i).getJSONArray("tours");
                                String groupTitle = dataArray.getJSONObject(i).getString("title");
                                Event event = new Event();
                                List<Route> routeList = new ArrayList<Route>();
                                for (int j = 0; j < dayArray.length(); j++) {
                                    String id = dayArray.getJSONObject(j).getString("id");
                                    String date = dayArray.getJSONObject(j).getString("startDate");
                                    Route route = new Route();
                                    route.setId(id);
                                    route.setDate(date);
                                    // Each Route carries its group title as its name, so the Route
                                    // returned to the caller names its route without needing the
                                    // Event.
                                    route.setName(groupTitle);
                                    routeList.add(route);
                                }
                                event.setName(groupTitle);
                                event.setRouteList(routeList);
                                eventList.add(event);
                            }
                            routeExpandaleAdapter.notifyDataSetChanged();
                        } else {
                            networkDataErr();
                            String msg = new JSONObject(responseInfo.result).getString("info");
                            UIHelper.showToast(RouteSelect.this, msg, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (travelAdapter.getSelectIndex() == recordPostion) {
                            networkDataErr();
                            UIHelper.showNetWorkFailureToast(RouteSelect.this);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onNetworkRetryClick() {
        loadData();
    }

    @Override
    protected void initResource() {
        initTitleResource();
        initNetworkResource();
        lv_primary = (ListView) super.findViewById(R.id.lv_primary);
        e_lv_secondary = (ExpandableListView) super.findViewById(R.id.e_lv_secondary);
        // tv_back and tv_title are inherited fields, used here only after initTitleResource has
        // been called.
        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText("选择线路");
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
