/*
 * Shows a searchable list of people fetched from the server and returns the one the user picks to
 * the calling screen. onCreate reads the launch extras, binds the views, builds the adapter over
 * contact_list and then starts the load. The response fills both contact_list and
 * orgain_contact_list with the same beans. A search copies matches from orgain_contact_list into
 * contact_list, which the adapter displays, so the full set survives repeated filtering. Tapping
 * add on a row ends the activity with that row's bean as the result.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ContactsSearchAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人界面
 */
public class ContactsSearch extends BaseActivity implements View.OnClickListener {

    /**
     * Rows currently displayed. The adapter holds this exact list object, so it is always cleared
     * and refilled in place, never replaced.
     */
    private ArrayList<ContactsBean> contact_list = new ArrayList<ContactsBean>();
    /**
     * Unfiltered copy of the last successful server response; every search starts from it.
     */
    private ArrayList<ContactsBean> orgain_contact_list = new ArrayList<ContactsBean>();
    private ContactsSearchAdapter adapter;
    private ListView lv_contacts;
    private EditText ed_nickname;
    private ImageView iv_search;
    /**
     * Ids taken from the "ids" extra. People whose id appears here are marked with state -1 when
     * the list loads.
     */
    private List<String> existList = new ArrayList<String>();
    private int type = -1; // 1选择管理员，2 选择领队 3上传人 其他选择联系人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_search_layout);
        // Must run before initResource and loadData, since both the title and the request's type
        // parameter read the type field.
        initExtra();
        initResource();
        initAdapter();
        loadData();
    }

    @SuppressWarnings("unchecked")
    private void initExtra() {
        // getInt returns 0 when "type" is absent, and 0 falls through to the generic contacts
        // title.
        type = getIntent().getExtras().getInt("type");
        if (getIntent().getExtras().containsKey("ids")) {
            // Only the ids of the passed beans are kept. A null list adds nothing because the loop
            // condition checks for null first.
            List<ContactsBean> list = (ArrayList<ContactsBean>) getIntent()
                    .getExtras().get("ids");
            for (int i = 0; list != null && i < list.size(); i++) {
                existList.add(list.get(i).getId());
            }
        }
    }

    @Override
    protected void initResource() {
        initTitleResource();
        initNetworkResource();
        lv_contacts = (ListView) super.findViewById(R.id.lv_contacts);
        ed_nickname = (EditText) super.findViewById(R.id.ed_nickname);
        iv_search = (ImageView) super.findViewById(R.id.iv_search);

        if (1 == type) {
            tv_title.setText("选择管理员");
        } else if (2 == type) {
            tv_title.setText("选择领队");
        } else if (3 == type) {
            tv_title.setText("上传人");
        } else {
            tv_title.setText("选择联系人");
        }
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    private void initAdapter() {
        // The adapter is given contact_list by reference, so every later notifyDataSetChanged call
        // shows whatever that shared list holds.
        adapter = new ContactsSearchAdapter(this, contact_list, type);
        adapter.setOnAddClick(new ContactsSearchAdapter.OnAddClickImpl() {
            @Override
            public void onAddClick(int postion) {
                Intent intent = new Intent();
                // postion indexes contact_list, the filtered view, so after a search it selects
                // the visible row rather than a position in the full list. The bean travels as a
                // Serializable extra.
                intent.putExtra("person", (Serializable) contact_list.get(postion));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lv_contacts.setAdapter(adapter);
    }

    /**
     * 加载联系人数据
     * {"statusCode":1,"info":"成功","data":{"stuffs":[{"stuffId":"...","name":"...","nickname":
     * "...","tel":"..."}]}}
     */
    protected void loadData() {
        // Posts the guide token and type, and on success builds one ContactsBean per element of
        // data.stuffs.
        networkDataLoading();
        String url = "https://assist.travel.example/app/route/stuffs/get";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", PropertyConfig.getGuideToken(this));
        map.put("type", String.valueOf(type));
        RequestParams params = SKHttpRequest.getRequestParams(map);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        networkDataErr();
                        UIHelper.showNetWorkFailureToast(ContactsSearch.this);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            // The body is parsed once for statusCode and again below for data or
                            // info. A missing key or a non-JSON body lands in the JSONException
                            // branch.
                            int code = new JSONObject(arg0.result)
                                    .getInt("statusCode");
                            if (1 == code) {
                                networkDataSuccess();
                                JSONArray array = new JSONObject(arg0.result)
                                        .getJSONObject("data").getJSONArray(
                                                "stuffs");
                                // Both lists are emptied before the refill, so a retry or reload
                                // does not duplicate rows.
                                contact_list.clear();
                                orgain_contact_list.clear();
                                for (int i = 0; i < array.length(); ++i) {
                                    String id = array.getJSONObject(i)
                                            .getString("stuffId");
                                    String name = array.getJSONObject(i)
                                            .getString("name");
                                    String nickname = array.getJSONObject(i)
                                            .getString("nickname");
                                    String phone = array.getJSONObject(i)
                                            .getString("tel");
                                    ContactsBean person = new ContactsBean();
                                    person.setId(id);
                                    person.setName(name);
                                    person.setNickName(nickname);
                                    person.setPhone(phone);
                                    // For example, with existList ["a7"], the person whose stuffId
                                    // is "a7" gets state -1, and everyone else keeps the default
                                    // state.
                                    if (!existList.isEmpty()
                                            && existList.contains(person
                                            .getId())) {
                                        // 已经添加过的联系人
                                        person.setState(-1);
                                    }
                                    // The same bean instance goes into both lists, so a change
                                    // made through one list is visible through the other.
                                    contact_list.add(person);
                                    orgain_contact_list.add(person);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any statusCode other than 1 shows the server's info text as a
                                // toast.
                                networkDataErr();
                                String msg = new JSONObject(arg0.result)
                                        .getString("info");
                                UIHelper.showToast(ContactsSearch.this, msg, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            networkDataErr();
                            UIHelper.showNetWorkFailureToast(ContactsSearch.this);
                        }
                    }

                });
    }

    private void onSearch() {
        String text = ed_nickname.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            ArrayList<ContactsBean> temp_list = new ArrayList<ContactsBean>();
            for (int i = 0; i < orgain_contact_list.size(); ++i) {
                ContactsBean person = orgain_contact_list.get(i);
                // This is a plain, case-sensitive substring test on name or nickname. For example,
                // "li" does not match "Lily", but "il" does.
                if(person.getName().contains(text)||person.getNickName().contains(text)){
                    temp_list.add(person);
                }
            }
            // Matches are copied into the adapter's list in place, so the adapter keeps pointing
            // at the same object.
            contact_list.clear();
            contact_list.addAll(temp_list);
            adapter.notifyDataSetChanged();
        } else {
            // An empty query restores the full list from the last load.
            contact_list.clear();
            contact_list.addAll(orgain_contact_list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                onSearch();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onNetworkRetryClick() {
        // Retrying repeats the whole request, which clears and refills both lists.
        loadData();
    }

}
