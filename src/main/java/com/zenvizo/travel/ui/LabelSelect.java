/*
 * Shows a label list, drives its own loading and error panels, and returns the tapped label to the
 * caller. loadData shows the loading panel, hides the error panel and sends a POST to a fixed
 * address. The reply body is not read: any success fills the list with six labels built locally.
 * Tapping the error panel retries. The add action returns the label as the label extra with
 * RESULT_OK.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.LabListAdapter;
import com.zenvizo.travel.base.OldBaseActivity;
import com.zenvizo.travel.bean.LabelBean;

import java.util.ArrayList;

public class LabelSelect extends OldBaseActivity implements View.OnClickListener, LabListAdapter.OnAddClickImpl {
    private ListView lv_label;
    private View network_loading_layout;
    private View network_error_layout;
    private LabListAdapter labListAdapter;
    private ArrayList<LabelBean> list = new ArrayList<LabelBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_select_layout);
        initTitleResource();
        initResource();
        initAdapter();
        loadData();
    }

    private void initResource() {
        lv_label = (ListView) super.findViewById(R.id.lv_label);
        // Both panels come from label_select_layout and are toggled directly in loadData and its
        // callbacks.
        network_loading_layout = super.findViewById(R.id.network_loading_layout);
        network_error_layout = super.findViewById(R.id.network_error_layout);
        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText("选择标签");
        tv_back.setOnClickListener(this);
        network_error_layout.setOnClickListener(this);
    }

    private void initExtra() {

    }

    private void initAdapter() {
        labListAdapter = new LabListAdapter(this, list);
        lv_label.setAdapter(labListAdapter);
        labListAdapter.setOnAddClick(this);
    }

    private void loadData() {
        network_loading_layout.setVisibility(View.VISIBLE);
        network_error_layout.setVisibility(View.GONE);
        // Only whether this request succeeds matters; nothing in the response is used.
        String url = "https://www.baidu.com/";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                network_loading_layout.setVisibility(View.GONE);
                network_error_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                network_loading_layout.setVisibility(View.GONE);
                network_error_layout.setVisibility(View.GONE);
                // In Java, -i % 2 evaluates as (-i) % 2. It gives 0 for even i and -1 for odd i,
                // so labels 1, 3 and 5 get state -1.
                for (int i = 0; i < 6; i++){
                    LabelBean label = new LabelBean();
                    label.setState(-i % 2);
                    // Labels carry only a name and a state here; no id is set.
                    label.setLabel("标签--" + i);
                    list.add(label);
                }
                labListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry runs loadData again, which resets both panels before the new request.
            case R.id.network_error_layout:
                loadData();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onAddClick(int index) {
        Intent intent = new Intent();
        // Returns the tapped LabelBean as the label extra; index is the adapter position from
        // LabListAdapter.
        intent.putExtra("label", list.get(index));
        setResult(RESULT_OK, intent);
        finish();
    }
}
