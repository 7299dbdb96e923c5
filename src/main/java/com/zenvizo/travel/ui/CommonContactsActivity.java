/*
 * Lists the user's saved travellers page by page through a signed POST to USER_LIST_URL, with an
 * optional certificate-type filter and a keyword search. The fields page, pageSize, cerType and
 * keyword form the request, and results are kept in contacts, which backs ContactsAdapter.
 * startLoading and finishLoading both reset to page 1 and clear the list before loading. They
 * differ only in the footer state and in the flag passed to the refresh lock. Listener objects
 * that call back into this activity handle scrolling, pull-to-refresh, search and item taps.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import app.model.TravellerInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import app.session.TravelPrefs;
import app.util.AppUtils;
import app.util.RequestSigner;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ContactsAdapter;
import com.zenvizo.travel.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonContactsActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(id = R.id.lv_travellers)
    private ListView travellerList;

    @ViewId(id = R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @ViewId(id = R.id.iv_search)
    private ImageView searchButton;

    @ViewId(id = R.id.ed_search)
    private EditText searchEdit;

    View footerView;
    TextView footerText;
    ProgressBar footerProgress;

    ContactsAdapter contactAdapter;

    //来源
    String from;
    //默认的分页参数
    int page = 1;
    //默认的分页大小
    int pageSize = 10;
    //常用联系人信息列表
    List<TravellerInfo> contacts = new ArrayList();

    //联系人的证件类型
    private String cerType = "";
    //搜索的关键字
    private String keyword = "";

    //查看用户的详细信息
    void openTravellerDetail(TravellerInfo traveller) {
        // A traveller without a relativeId has no detail screen, so only a toast is shown.
        if (TextUtils.isEmpty(traveller.getRelativeId())) {
            AppUtils.showToast(this, "用户无详细信息");
        } else {
            Intent intent = new Intent(this, TravellerDetailActivity.class);
            intent.putExtra("relativeId", traveller.getRelativeId());
            startActivity(intent);
        }
    }

    //加载联系人数据
    void loadContacts(boolean normal) {
        // normal is passed straight to the refresh lock. It is false from startLoading and true
        // from finishLoading.
        AppUtils.lockRefresh(swipeContainer, normal);

        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        // Sends the current page, which callers reset to 1 before a fresh load.
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("cerType", cerType);
        map.put("keyword", keyword);
        map.put("version", "pea");

        RequestParams rp = RequestSigner.buildParams(map);
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                AppConstants.ApiUrls.USER_LIST_URL, rp, new CommonContactsRequestCallback(this));
    }

    //根据来源设置标题
    private void updateTitle() {
        // "apply" and "order_contacts" share one title. An unknown or missing from leaves the
        // title unchanged.
        if ("apply".equals(from)) {
            titleView.setText("已有联系人");
        } else if ("order_contacts".equals(from)) {
            titleView.setText("已有联系人");
        } else if ("modify_vistor".equals(from)) {
            titleView.setText("选择游客");
        } else if ("my".equals(from)) {
            titleView.setText("常用旅客");
        }
    }

    //读取intent传递的参数
    private void readArguments() {
        from = getIntent().getExtras().getString("from");

        // cerType stays "" unless the extra is present, so by default the filter is sent empty.
        if (getIntent().getExtras().containsKey("cerType")) {
            cerType = getIntent().getExtras().getString("cerType");
        }
    }

    //完全的刷新
    private void startLoading() {
        AppUtils.unlockRefresh(swipeContainer, false);

        //重新设置分页
        resetPaging();

        //更改footer的展示
        footerText.setText(R.string.load_ing);
        footerProgress.setVisibility(View.VISIBLE);

        loadContacts(false);
    }

    //重新加载数据
    final void finishLoading() {
        resetPaging();

        footerText.setText("");
        footerProgress.setVisibility(View.GONE);

        loadContacts(true);
    }

    //重置分页相关状态
    private void resetPaging() {
        page = 1;

        // Notifies the adapter only when rows were actually removed.
        if (contacts.size() > 0) {
            contacts.clear();
            contactAdapter.notifyDataSetChanged();
        }
    }

    //配置列表的组件
    private void setupList() {
        // The footer is inflated without a parent and added before setAdapter, which older
        // ListView versions require.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_tips);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progressbar);

        // A null data object and false make the footer unselectable, so taps on it are not item
        // clicks.
        travellerList.addFooterView(footerView, null, false);
        travellerList.setFooterDividersEnabled(false);

        contactAdapter = new ContactsAdapter(this, contacts);
        travellerList.setAdapter(contactAdapter);
        travellerList.setOnScrollListener(new CommonContactsScrollListener(this));
        swipeContainer.setOnRefreshListener(new CommonContactsRefreshListener(this));

        travellerList.setOnItemClickListener(new CommonContactsItemClickListener(this));
    }

    //加载失败
    final void showLoadError() {
        AppUtils.unlockRefresh(swipeContainer, true);
        footerText.setText(R.string.load_error);
        footerProgress.setVisibility(View.GONE);
    }

    //开始搜索
    final void onSearch() {
        // An empty box sends "" and reloads the full list from page 1.
        keyword = searchEdit.getText().toString();
        AppUtils.hideKeyboard(this, searchEdit);

        startLoading();
    }

    @Override
    protected void loadData() {
        startLoading();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setDefaultStatusBar();
        // Applies the refresh colours before the list is set up.
        AppUtils.setupRefreshColors(swipeContainer);

        bindTitleViews();
        readArguments();
        updateTitle();
        setupList();
        // Starts the first load during setup. It runs after setupList because startLoading writes
        // to the footer views.
        startLoading();

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new CommonContactsSearchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                onSearch();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_contacts_layout);

        initView();
    }
}
