/*
 * Fills a list according to the "from" extra: "aa_group" loads groups read from the local
 * database, and "aa_pay_away" loads the fixed payment-method list. Any other value leaves the list
 * empty and the titles unset. The adapter is built over items before loading, so each load appends
 * to items and then notifies the adapter. The code of the "current" extra is handed to the
 * adapter, and item clicks go to SelectGroupItemClickListener.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.GroupSelectAdapter;
import com.zenvizo.travel.base.BaseActivity;

import annotation.ViewId;
import app.cache.TravelDatabase;
import app.json.JsonModelParser;
import toolkit.ViewInjector;
import app.model.GroupItem;
import app.model.OrderStatus;
import app.model.TourInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectGroupActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewId(value = R.id.lv_list)
    private ListView listView;
    @ViewId(value = R.id.tv_list_title)
    private TextView titleText;

    private GroupSelectAdapter listAdapter;
    /**
     * Backing list shared with the adapter; both loaders append to it without clearing it.
     */
    List items = new ArrayList();
    private String source;
    OrderStatus current;

    /**
     * The activity must be started with extras; "current" may be absent, which leaves current
     * null.
     */
    private void readIntent() {
        source = getIntent().getExtras().getString("from");
        current = (OrderStatus) getIntent().getExtras().get("current");
    }

    private void loadByType() {
        if ("aa_group".equals(source)) {
            loadGroups();
        } else if ("aa_pay_away".equals(source)) {
            loadPayWays();
        }
    }

    private void loadPayWays() {
        items.addAll(AppConstants.PAYMENT_METHODS);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Each TourInfo becomes a GroupItem: groupId goes to code, startDate to flag, title to name,
     * plus its parsed travellers. Empty traveller JSON gives an empty list. Malformed JSON is
     * logged and also gives an empty list, because addAll runs only after a full parse. A null
     * result adds nothing and skips the notify.
     */
    private void loadGroups() {
        List tourList = TravelDatabase.getInstance().loadGroupHeaders(
                this, 3);
        if (tourList != null) {
            for (int i = 0; i < tourList.size(); i++) {
                String flag = ((TourInfo) tourList.get(i)).startDate;
                String title = ((TourInfo) tourList.get(i)).title;
                String code = ((TourInfo) tourList.get(i)).groupId;
                String travellersJson = ((TourInfo) tourList.get(i)).tourTravellerList;
                ArrayList travellerBriefs = new ArrayList();
                if (!TextUtils.isEmpty(travellersJson)) {
                    try {
                        travellerBriefs.addAll(JsonModelParser
                                .parseTravellerBriefs(new JSONArray(
                                        travellersJson)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                GroupItem item = new GroupItem();
                item.setCode(code);
                item.setFlag(flag);
                item.setName(title);
                item.setTravellers(travellerBriefs);
                items.add(item);
            }
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets both the bar title and the list's own title for the two known sources.
     */
    private void updateTitle() {
        if ("aa_group".equals(source)) {
            titleView.setText("团队信息");
            titleText.setText("团队信息");
        } else if ("aa_pay_away".equals(source)) {
            titleView.setText("支付方式");
            titleText.setText("支付方式");
        }
    }

    private void initAdapter() {
        listAdapter = new GroupSelectAdapter(this, items);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new SelectGroupItemClickListener(this));
    }

    /**
     * Runs before the items load; it passes only the code, so a match can be found once items
     * arrive.
     */
    final void selectCurrent() {
        if (current != null) {
            listAdapter.setSelectedCode(current.getCode());
        }
    }

    @Override
    protected void loadData() {
        loadByType();
    }

    /**
     * The intent is read before the adapter and the titles depend on source, and the adapter is
     * built before loadByType calls notifyDataSetChanged.
     */
    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setDefaultStatusBar();
        bindTitleViews();
        bindNetworkViews();

        readIntent();
        initAdapter();
        updateTitle();
        selectCurrent();
        loadByType();
        backButton.setOnClickListener(this);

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_list_layout);
        initView();
    }
}
