/*
 * Shows a pull-to-refresh list of travel resources whose source depends on the "from" extra:
 * "home" and "addRes" fetch a paged, keyword- and tag-filtered list, and "group" fetches every
 * resource of one tour. initView reads the intent, builds the list and footer, then starts the
 * first load. Network callbacks, scroll, refresh and click listeners call back into the
 * package-private methods here, which share the pageNo counter and the resList backing the
 * adapter. In "addRes" mode rows become selectable and the title action submits the chosen ids to
 * the tour.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import app.model.TourInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.SearchResultSelectAdapter;
import com.zenvizo.travel.AppConstants.ApiUrls;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.LabelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plays three roles chosen by "from": a resource browser, a tour's resource list, or a picker that
 * assigns resources to a tour.
 */
public class ResListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matches the search screen's result in onActivityResult with the request started by
     * openSearch.
     */
    private static final int searchRequestCode = 3001;

    @ViewId(value = R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @ViewId(value = R.id.lv_res)
    private ListView resListView;

    @ViewId(value = R.id.tv_search)
    private TextView searchText;

    View footerView;
    TextView footerTips;
    ProgressBar footerProgress;

    SearchResultSelectAdapter adapter;
    int pageNo = 1;
    int pageSize = 10;

    /**
     * Shared with the adapter by reference, so any change here must be followed by
     * notifyDataSetChanged.
     */
    List resList = new ArrayList();
    private String keyword = "";
    private ArrayList tagList = new ArrayList();

    private String from = "";
    private String tourId = "";
    private String updId = "";

    /**
     * Shared with the adapter, which can read and change the picked ids; submitResources sends
     * whatever it holds.
     */
    private ArrayList selectedResIds = new ArrayList();

    // "addRes" loads the same resource list as "home"
    void loadResources(boolean showRefresh) {
        if ("home".equals(from)) {
            loadHomeResources(showRefresh);
        } else if ("group".equals(from)) {
            loadGroupResources(showRefresh);
        } else if ("addRes".equals(from)) {
            loadHomeResources(showRefresh);
        }
    }

    /**
     * position indexes resList directly. The footer is added as non-selectable, so it does not
     * produce clicks here.
     */
    void openDetail(final int position) {
        Intent intent = new Intent(this, ResDetailActivity.class);
        intent.putExtra("res", (Serializable) resList.get(position));
        startActivity(intent);
    }

    /**
     * The parameter carries the showRefresh flag from loadResources. Each tag becomes its own
     * single-entry map under the same "tagList" key, so tags ["a","b"] give three maps: the base
     * fields, then one per tag.
     */
    private void loadHomeResources(final boolean isSingleLabel) {
        AppUtils.lockRefresh(swipeContainer, isSingleLabel);
        List reqParams = new ArrayList();
        Map params = new HashMap();
        params.put("token", TravelPrefs.getToken(this));
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("keyWord", keyword == null ? "" : keyword);
        params.put("version", "pea");
        params.put("updId", updId);
        reqParams.add(params);
        for(int i = 0; i < tagList.size(); i++) {
            Map tag = new HashMap();
            tag.put("tagList", (String) tagList.get(i));
            reqParams.add(tag);
        }
        RequestParams args = RequestSigner.buildParams(reqParams);
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.RESOURCE_LIST_URL, args, new ResListRequestCallback(this));
    }

    /**
     * No paging fields are sent, so the whole tour list comes back in one response.
     */
    private void loadGroupResources(boolean isSingleLabel) {
        AppUtils.lockRefresh(swipeContainer, isSingleLabel);
        Map params = new HashMap();
        params.put("token", TravelPrefs.getToken(this));
        params.put("routeTourId", tourId + "");
        params.put("version", "pea");
        RequestParams args = RequestSigner.buildParams(params);
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.RESOURCE_TOUR_GET_URL, args, new ResListPageCallback(this));
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Needs non-null extras. A null "from" fails every mode check, so no list is loaded.
        from = intent.getExtras().getString("from");
        // The older search form (ResSearchRes) sends its labels, keyword and uploader.
        if (intent.hasExtra("keyWord")) {
            keyword = intent.getStringExtra("keyWord");
            updId = intent.getStringExtra("updId");
            // If "keyWord" is present, "tagList" must also be present and hold LabelBean items;
            // only their label strings are kept.
            for (Object label : (ArrayList) intent.getSerializableExtra("tagList")) {
                tagList.add(((LabelBean) label).getLabel());
            }
        }
        if ("group".equals(from)) {
            tourId = intent.getExtras().getString("tourId");
        } else if ("addRes".equals(from)) {
            tourId = intent.getExtras().getString("tourId");
            // Holds ids already assigned to the tour, so those rows start out selected.
            ArrayList selectRes = intent.getExtras().getStringArrayList("selectRes");
            if (selectRes != null) {
                selectedResIds.addAll(selectRes);
            }
        }
    }

    /**
     * Starts a first-page load with the footer showing progress rather than the swipe indicator.
     */
    void showLoading3() {
        AppUtils.unlockRefresh(swipeContainer, false);
        resetPaging();
        footerTips.setText(R.string.load_ing);
        footerProgress.setVisibility(View.VISIBLE);
        loadResources(false);
    }

    /**
     * Like showLoading3, but the footer stays empty and loadResources gets true instead of false.
     */
    void showContent() {
        resetPaging();
        footerTips.setText("");
        footerProgress.setVisibility(View.GONE);
        loadResources(true);
    }

    void showLoadError() {
        AppUtils.unlockRefresh(swipeContainer, true);
        footerTips.setText(R.string.load_error);
        footerProgress.setVisibility(View.GONE);
    }

    void hideLoading() {
        AppUtils.unlockRefresh(swipeContainer, true);
        footerTips.setText("");
        footerProgress.setVisibility(View.GONE);
    }

    private void resetPaging() {
        pageNo = 1;
        // Skips the adapter refresh when there was nothing to clear.
        if(resList.size() > 0) {
            resList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void initListView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null); 
        footerTips = (TextView) footerView.findViewById(R.id.tv_tips);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressbar);
        // Adding the footer before setAdapter keeps it working on older Android releases, which
        // reject footers added after an adapter is set.
        resListView.addFooterView(footerView, null, false);
        resListView.setFooterDividersEnabled(false);
        adapter = new SearchResultSelectAdapter(ResListActivity.this, resList, selectedResIds);
        // This uses "from", so parseIntent must run first.
        adapter.setSelectable("addRes".equals(from));
        resListView.setAdapter(adapter);
        resListView.setOnScrollListener(new ResListScrollListener(this));
        swipeContainer.setOnRefreshListener(new ResListRefreshListener(this));
        // Picker mode has no item click, so a tap cannot open the detail screen.
        if (!"addRes".equals(from)) {
            resListView.setOnItemClickListener(new ResListItemClickListener(this));
        }
    }

    void loadCachedResources() {
        TourInfo groupDetail = TravelDatabase.getInstance().getGroupDetail(this, tourId);
        // Appends without clearing, so loading the cache on top of fetched rows duplicates
        // entries.
        if (groupDetail != null && !TextUtils.isEmpty(groupDetail.resourceList)) {
            try {
                resList.addAll(JsonModelParser.parseClubContacts(new JSONArray(groupDetail.resourceList)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }

    // Checks whether the tour group is stored in the local table
    private boolean deleteGroup() {
        return TravelDatabase.getInstance().exists(this, "table_travel_group", "group_id = ?", tourId);
    }

    private void openSearch() {
        Intent intent = new Intent(this, MultiLabelSearchActivity.class);
        // Sends the current tags so the search screen can start from them.
        intent.putExtra("list", tagList);
        startActivityForResult(intent, searchRequestCode);
    }

    private void submitResources() {
        showProgressDialog("提交数据").show();
        Map params = new HashMap();
        params.put("token", TravelPrefs.getToken(this));
        params.put("tourId", tourId);
        params.put("version", "horsebean");
        JSONArray array = new JSONArray();
        // Ids are sent as one JSON array string; ids "12" and "34" become ["12","34"].
        for(int i = 0; i < selectedResIds.size(); i++) {
            array.put(selectedResIds.get(i));
        }
        params.put("resourceIds", array.toString());
        RequestParams args = RequestSigner.buildParams(params);
        HttpUtils httpClient = new HttpUtils();
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.TOUR_RESOURCE_ASSIGN_URL, args, new SubmitRequestCallback(this));
    }

    void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        // Injection must come first, because every later step uses the injected views.
        ViewInjector.inject(this);
        setDefaultStatusBar();
        AppUtils.setupRefreshColors(swipeContainer);
        bindTitleViews();
        parseIntent();
        initListView();
        // Needs the footer views that initListView creates.
        showLoading3();

        titleView.setText("资源");
        actionView.setVisibility(View.VISIBLE);
        actionView.setText("");
        // By default the action shows a plus icon that opens NewResActivity; the branches below
        // adjust it per mode.
        actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus, 0, 0, 0);

        backButton.setOnClickListener(this);
        searchText.setOnClickListener(this);
        actionView.setOnClickListener(this);

        if ("group".equals(from)) {
            actionView.setVisibility(View.GONE);
        } else if ("addRes".equals(from)) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            actionView.setText("确定");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == searchRequestCode && data != null) {
            ArrayList list = (ArrayList) data.getExtras().get("list");
            tagList.clear();
            // A null list leaves the search with no tags. keyword may become null, which
            // loadHomeResources sends as an empty string.
            if(list != null)
                tagList.addAll(list);
            keyword = data.getExtras().getString("keyword");
            runOnUiThread(new ResListReloadTask(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The action view submits in picker mode and otherwise opens the new-resource screen.
            case R.id.tv_action:
                if ("addRes".equals(from)) {
                    submitResources();
                } else {
                    AppUtils.openActivity(this, NewResActivity.class);
                }
                break;
            case R.id.tv_search:
                openSearch();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_search_result_layout);
        initView();
    }

}
