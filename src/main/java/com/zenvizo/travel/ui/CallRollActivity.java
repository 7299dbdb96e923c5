/*
 * Runs a roll call for one tour. The tour id and member list come from the launching intent, and
 * names already marked present are read from TravelDatabase as a JSON array of strings. Both lists
 * feed a CallRollAdapter. Clearing or marking everyone present changes arrivedNames, refreshes the
 * list and the present counter, and then ends with saveArrived, so the stored roll matches each
 * change made here.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import annotation.ViewId;
import app.cache.TravelDatabase;
import toolkit.ViewInjector;
import app.model.UserProfile;

import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.CallRollAdapter;
import com.zenvizo.travel.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CallRollActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(id = R.id.lv_roll)
    private ListView rollList;

    @ViewId(id = R.id.tv_total)
    private TextView totalText;

    @ViewId(id = R.id.tv_come)
    TextView arrivedText;

    private String tourId;
    /**
     * A raw list whose elements are cast to UserProfile in syncArrived.
     */
    private ArrayList members = new ArrayList();

    CallRollAdapter rollAdapter;
    /**
     * Names marked present. The list is handed to the adapter and persisted as a whole by
     * saveArrived.
     */
    List arrivedNames = new ArrayList();

    //读取传递的参数
    private void loadArguments() {
        tourId = getIntent().getExtras().getString("tourId");

        // A missing "members" extra leaves members empty rather than failing.
        ArrayList list = (ArrayList) getIntent().getExtras().get("members");
        if (list != null) {
            members.addAll(list);
        }
    }

    //读取已到人员列表
    private void loadArrivedNames() {
        String value = TravelDatabase.getInstance().getRoll(this, tourId);

        boolean empty = TextUtils.isEmpty(value);

        try {
            // An empty or null stored value gives no array, so the loop is skipped and
            // arrivedNames stays empty.
            JSONArray array = !empty ? new JSONArray(value) : null;

            for (int i = 0; (array != null && i < array.length()); i++) {
                String name = array.getString(i);
                arrivedNames.add(name);
            }
        } catch (JSONException e) {
            // On malformed JSON, names parsed before the error stay in the list and the rest are
            // dropped.
            e.printStackTrace();
        }
    }

    private void setupAdapter() {
        rollAdapter = new CallRollAdapter(this, members, arrivedNames);
        rollList.setAdapter(rollAdapter);

        rollAdapter.setListener(new CallRollItemClickListener(this));
    }

    //将全部成员标记为已到
    private void syncArrived() {
        for (int i = 0; i < members.size(); i++) {
            UserProfile profile = (UserProfile) members.get(i);
            // The member's getBirthday value is the key compared against arrivedNames.
            String code = profile.getBirthday();

            // Skips entries already present: with three members of whom one is already marked, two
            // entries are added.
            if (!arrivedNames.contains(code)) {
                arrivedNames.add(code);
            }
        }

        //更新视图
        rollAdapter.notifyDataSetChanged();
        arrivedText.setText("实到 : " + arrivedNames.size() + "人");

        //保存
        saveArrived();
    }

    //保存已到清单
    final void saveArrived() {
        // Saves the whole list under tourId as the tour's stored roll.
        TravelDatabase.getInstance().saveRoll(this, tourId, arrivedNames);
    }

    private void clearArrived() {
        //清除全部数据
        arrivedNames.clear();

        //更新视图
        rollAdapter.notifyDataSetChanged();
        arrivedText.setText("实到 : " + arrivedNames.size() + "人");

        //更新保存的数据
        saveArrived();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setDefaultStatusBar();

        bindTitleViews();
        loadArguments();
        setupAdapter();
        // Runs after setupAdapter, so the adapter exists before the stored names are added. The
        // counters below then read the loaded size.
        loadArrivedNames();

        totalText.setText("共计 : " + members.size() + "人");
        arrivedText.setText("实到 : " + arrivedNames.size() + "人");

        backButton.setOnClickListener(this);

        titleView.setText("点名");

        actionView.setText("清空");
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_action:
                clearArrived();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_roll_layout);

        initView();
    }
}
