/*
 * Search screen that shows a grid of selectable labels fetched from the server, plus a keyword
 * box, and returns both to the caller. Labels already chosen arrive in the list extra and seed
 * selectedLabels, which the grid adapter is built with. The search icon calls returnSearchResult,
 * which sends the selection and the typed keyword back with RESULT_OK.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.SelectableStatusAdapter;
import com.zenvizo.travel.base.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import annotation.ViewId;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiLabelSearchActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(id = R.id.gv_label)
    private GridView labelGrid;
    @ViewId(id = R.id.tv_cancel)
    private TextView cancelText;
    @ViewId(id = R.id.iv_search)
    private ImageView searchIcon;
    @ViewId(id = R.id.ed_search)
    private EditText searchEdit;

    SelectableStatusAdapter labelAdapter;
    List labels = new ArrayList();
    ArrayList selectedLabels = new ArrayList();

    private void readSelectedLabels() {
        // get yields null when list is absent, and that case is skipped. A present list is
        // appended to selectedLabels.
        List temps = (List) getIntent().getExtras().get("list");
        if (temps != null) {
            selectedLabels.addAll(temps);
        }
    }

    private void setupGrid() {
        labelAdapter = new SelectableStatusAdapter(MultiLabelSearchActivity.this,labels,selectedLabels);
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(new LabelSearchItemClickListener(this));
    }


    private void loadLabels() {

        showLoading();
        //所有类目
        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        // The signature is computed over the map as it stands at this point, when it holds only
        // the token.
        map.put("sign", RequestSigner.sign(map));
        map.put("version","pea");
        RequestParams params = RequestSigner.buildParams(map);
        HttpUtils client = new HttpUtils();
        // LabelSearchCallback receives this activity and handles the response.
        client.send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.RESOURCE_TAG_LIST_URL,params, new LabelSearchCallback(this));

    }

    final void reload() {
        showError();
    }

    final void returnSearchResult() {

        Intent intent = new Intent();
        intent.putExtra("list", selectedLabels);
        // The keyword is sent as typed and may be an empty string.
        intent.putExtra("keyword", searchEdit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void loadData() {
        loadLabels();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setStatusBarColor(R.color.search_bg_color);
        bindNetworkViews();
        readSelectedLabels();
        setupGrid();
        // onCreate calls initView directly, so the labels request starts here once the grid
        // adapter exists.
        loadLabels();

        searchEdit.setHint("资源名称/资源联系人姓名");
        cancelText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search:
                returnSearchResult();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_search_layout);
        initView();
    }
}
