/*
 * Lets the user pick labels from a grid and, depending on the from extra, either returns them to
 * the caller or saves them to the server for a tour. With newres, the full label set is fetched
 * from the server and the chosen OrderStatus objects are returned. With groupmanager or
 * groupleaders, the full set comes from the alllist extra, and the chosen names are posted as the
 * tour's manager or leader list for the tour named by the id extra. selectedNames holds names
 * rather than objects and is shared with the grid adapter. Any other from value shows no labels,
 * and the action button does nothing.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.SelectableStatusAdapter;
import com.zenvizo.travel.base.BaseActivity;

import com.lidroid.xutils.HttpUtils;
import toolkit.ViewInjector;
import annotation.ViewId;
import app.model.OrderStatus;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import app.session.TravelPrefs;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MultiLabelSelectActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(id = R.id.gv_label)
     private GridView labelGrid;
    @ViewId(id = R.id.tv_label)
    private TextView titleText;

    SelectableStatusAdapter labelAdapter;
    List allLabels = new ArrayList();
    ArrayList selectedNames = new ArrayList();

    /**
     * Replaced by the from extra in readExtras. If that extra is absent this becomes null, which
     * every equals check here tolerates because it is called on the constant.
     */
    private String fromSource = "";

    /**
     * Set only for the two group sources, and sent as tourId by both submit methods.
     */
    private String tourId ="";



    /**
     * Must run after setupGrid, because the group branches notify labelAdapter.
     */
    private void loadInitialLabels(){
        if("newres".equals(fromSource)){
            loadLabelsFromServer();
        }
        else if("groupmanager".equals(fromSource)){
           // Both group branches copy the alllist extra into allLabels and notify the adapter; a
           // missing list leaves the grid empty.
           List ls = (List) getIntent().getExtras().get("alllist");
            if(ls!= null){
                allLabels.addAll(ls);
                labelAdapter.notifyDataSetChanged();
            }
        } else if("groupleaders".equals(fromSource)){
            List ls2 = (List) getIntent().getExtras().get("alllist");
            if(ls2!= null){
                allLabels.addAll(ls2);
                labelAdapter.notifyDataSetChanged();
            }
        }
    }

    private void readExtras() {
        fromSource = getIntent().getExtras().getString("from");
        List list = (List) getIntent().getExtras().get("list");
        // Only names are kept. A list of OrderStatus objects named A and B gives selectedNames [A,
        // B]; an element of another type throws ClassCastException.
        for (int i=0;list!=null && i<list.size();i++) {
            selectedNames.add(((OrderStatus) list.get(i)).getName());
        }
        if("groupmanager".equals(fromSource)||"groupleaders".equals(fromSource)){
            tourId = getIntent().getExtras().getString("id");
        }
    }

    private void setupGrid() {

        labelAdapter = new SelectableStatusAdapter(MultiLabelSelectActivity.this, allLabels,selectedNames);
        labelGrid.setAdapter(labelAdapter);
        labelGrid.setOnItemClickListener(new LabelSelectItemClickListener(this));
    }




    /**
     * Same tag request as the search screen, with the response handled by MultiLabelLoadCallback.
     */
    private void loadLabelsFromServer() {

        showLoading();
        //所有类目
        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        // The signature covers the map as it stands at this point, which holds only the token.
        map.put("sign", RequestSigner.sign(map));
        map.put("version", "pea");
        RequestParams params = RequestSigner.buildParams(map);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.RESOURCE_TAG_LIST_URL, params, new MultiLabelLoadCallback(this));
    }

    final void reload() {
        showError();
    }

    private void submitManagerSelection(){
        showProgressDialog("正在提交").show();

        // The names become a JSON array string; names A and B give content ["A","B"].
        JSONArray ja = new JSONArray();
        for(int i = 0; i< selectedNames.size();i++){
            ja.put(selectedNames.get(i));
        }

        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        map.put("tourId", tourId);
        // Differs from submitLeaderSelection only in the type value and the callback class.
        map.put("type","manager");
        map.put("content", ja.toString());
        map.put("version","pea");
        RequestParams params = RequestSigner.buildParams(map);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.TOUR_LABEL_SAVE_URL,params, new MultiLabelSaveCallback(this));
    }

    private void submitLeaderSelection(){

        showProgressDialog("正在提交").show();
        JSONArray ja = new JSONArray();
        for(int i = 0; i< selectedNames.size();i++){
            ja.put(selectedNames.get(i));
        }
        HashMap map = new HashMap();
        map.put("token", TravelPrefs.getToken(this));
        map.put("tourId", tourId);
        map.put("type","leader");
        map.put("content", ja.toString());
        map.put("version","pea");
        RequestParams params = RequestSigner.buildParams(map);
        HttpUtils client = new HttpUtils();
        client.send(HttpRequest.HttpMethod.POST, AppConstants.ApiUrls.TOUR_LABEL_SAVE_URL,params, new MultiLabelFinishCallback(this));
    }


    private void returnSelectedLabels() {

        Intent intent = new Intent();
        ArrayList<OrderStatus> tmp = new ArrayList<>();
        // The result follows allLabels order and keeps only labels whose name is in selectedNames.
        // A selected name with no match in allLabels is dropped, and every label sharing a
        // matching name is included.
        for(int i=0;i<allLabels.size();i++){
            String name = ((OrderStatus)allLabels.get(i)).getName();
            if(selectedNames.contains(name)){
                tmp.add(((OrderStatus)allLabels.get(i)));
            }

        }
        intent.putExtra("list",tmp);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void loadData() {

        loadInitialLabels();
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        setDefaultStatusBar();
        bindNetworkViews();
        bindTitleViews();
        readExtras();
        setupGrid();
        loadInitialLabels();
        // The action button is shown for every source, but onClick acts on it only for the three
        // known values.
        actionView.setVisibility(View.VISIBLE);
        if("newres".equals(fromSource)) {
            titleView.setText("资源标签");
            titleText.setText("资源标签");
        }else if("groupmanager".equals(fromSource)) {
            titleView.setText("团队修改");
            titleText.setText("管理员");
        }else if("groupleaders".equals(fromSource)){
            titleView.setText("团队修改");
            titleText.setText("领队");
        }
        backButton.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_action:
                if("newres".equals(fromSource)) {
                    //返回选中的集合
                    returnSelectedLabels();
                }else if("groupmanager".equals(fromSource)){
                    //设置管理员
                    submitManagerSelection();
                }else if("groupleaders".equals(fromSource)){
                    submitLeaderSelection();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_select_layout);
        initView();
    }
}
