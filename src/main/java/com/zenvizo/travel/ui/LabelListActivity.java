/*
 * Lets the user pick one tag from the server's tag list and returns it to the caller. onCreate
 * first collects the ids the caller already holds, then builds the list and adapter and loads the
 * tags. Each tag whose id was passed in gets state -1 before it is shown. Tapping a row's add
 * action returns that LabelBean as the label extra with RESULT_OK and closes the screen.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.LabListAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.LabelBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelListActivity extends BaseActivity implements View.OnClickListener, LabListAdapter.OnAddClickImpl {
    private ListView lv_label;
    private LabListAdapter labListAdapter;
    private ArrayList<LabelBean> list = new ArrayList<LabelBean>();
    /**
     * Ids of labels the caller already holds; used only to mark matching tags with state -1.
     */
    private List<String> existList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.label_select_layout);
        initExtra();
        initResource();
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        labListAdapter = new LabListAdapter(this, list);
        lv_label.setAdapter(labListAdapter);
        labListAdapter.setOnAddClick(this);
    }

    private void initExtra() {
        // The ids extra holds LabelBean objects, and only their ids are copied. A null list adds
        // nothing.
        if (getIntent().getExtras().containsKey("ids")) {
            List<LabelBean> labelList = (ArrayList<LabelBean>) getIntent().getExtras().get("ids");
            for (int i = 0; labelList != null && i < labelList.size(); i++) {
                existList.add(labelList.get(i).getId());
            }
        }
    }

    protected void loadData() {
        // Shows the loading state before the request. The callbacks then switch to the success or
        // error state, and onNetworkRetryClick runs loadData again.
        networkDataLoading();
        String url = "https://service.example/app/resource/tag/list";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", PropertyConfig.getGuideToken(LabelListActivity.this));
        RequestParams params = SKHttpRequest.getRequestParams(map);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                networkDataErr();
                UIHelper.showNetWorkFailureToast(LabelListActivity.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    int statusCode = new JSONObject(info.result).getInt("statusCode");
                    if (1 == statusCode) {
                        // The success state is set before the tags are parsed, so a JSONException
                        // afterwards switches back to error in the catch.
                        networkDataSuccess();
                        JSONObject data = new JSONObject(info.result).getJSONObject("data");
                        JSONArray tagListArray = data.getJSONArray("tagList");
                        for (int i = 0; i < tagListArray.length(); i++) {
                            String id = tagListArray.getJSONObject(i).getString("id");
                            String name = tagListArray.getJSONObject(i).getString("name");
                            LabelBean labelBean = new LabelBean();
                            labelBean.setId(id);
                            labelBean.setLabel(name);
                            // Example: if ids carried a label with id 3, tag 3 gets state -1 and
                            // the other tags keep LabelBean's default state.
                            if (!existList.isEmpty() && existList.contains(labelBean.getId())) {
                                labelBean.setState(-1);
                            }
                            list.add(labelBean);
                        }
                        labListAdapter.notifyDataSetChanged();
                    } else {
                        networkDataErr();
                        String msg = new JSONObject(info.result).getString("info");
                        UIHelper.showToast(LabelListActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    networkDataErr();
                    UIHelper.showNetWorkFailureToast(LabelListActivity.this);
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
        lv_label = (ListView) super.findViewById(R.id.lv_label);
        tv_back.setVisibility(View.VISIBLE);
        tv_title.setText("选择标签");
        tv_back.setOnClickListener(this);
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
    public void onAddClick(int index) {
        Intent intent = new Intent();
        // index is the position reported by LabListAdapter. The chosen LabelBean travels in the
        // result intent, so it must be Serializable or Parcelable.
        intent.putExtra("label", list.get(index));
        setResult(RESULT_OK, intent);
        finish();
    }
}
