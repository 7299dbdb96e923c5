/*
 * Searches a paged user list on a remote endpoint and shows the results in a pull-to-refresh list,
 * then either returns a picked entry to the caller or opens its detail screen. Intent extras set
 * the mode (cantact_type), the request's type and attachDetails values, and optionally a preferred
 * certificate kind. A search tap, a pull-down, or opening the screen in mode 7 resets paging and
 * bumps loadGeneration, and then loadData picks one of two request builders. Their callbacks
 * append parsed entries to contact_list, advance pageNo and set the footer text. That text also
 * works as state: only the load_more text lets a scroll to the footer fetch the next page.
 */
package com.zenvizo.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.soke.pulltorefresh.library.PullToRefreshBase;
import com.soke.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsPageSearch extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView lv_contacts;
    private EditText ed_nickname;
    private ImageView iv_search;

    private ArrayList<ContactsBean> contact_list = new ArrayList<>();
    private ContactsSearchAdapter adapter;

    private View lv_msg_fotter;
    private TextView lv_msg_foot_more;
    private ProgressBar lv_msg_foot_progress;

    /**
     * Mode read from the intent. Mode 4 loads through loadVistorData and modes 5, 6 and 7 through
     * loadContactsData. Modes 6 and 7 also open a detail screen on item tap, and only mode 7 loads
     * on open.
     */
    private int cantact_type;

    /**
     * Sent unchanged as request parameters. The -1 defaults are always overwritten in initExtra,
     * where getInt yields 0 for a missing key.
     */
    private int type = -1;
    private int attachDetails = -1;
    /**
     * Next page to request, starting at 1. Every successful HTTP reply advances it, even when
     * statusCode is not 1 or parsing fails.
     */
    private int pageNo = 1;
    /**
     * A page holding fewer users than this marks the list as full.
     */
    private int pageSize = 10;
    // Bumped on every new search or refresh so replies to earlier requests are ignored.
    private int loadGeneration = 0;

    //证件类型
    private String defaultPassType;
    /**
     * Holds 1, 2 or 3 for the known kind names and -1 for any other name. It stays 0 when the
     * extra is absent.
     */
    private int defaultPassTypeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The title depends on cantact_type from initExtra, and initAdapter
        // attaches the footer that initFooter inflates. The first load below also needs the
        // adapter to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_page_search_layout);
        initExtra();
        initResource();
        initFooter();
        initAdapter();

        // Mode 7 fetches page 1 at once and shows the refresh spinner. Other modes wait for a
        // search, and clearing the footer text keeps scrolling from starting a load, since that
        // needs the load_more text.
        if (7 == cantact_type) {
            initloadMsgData();
            lv_contacts.setRefreshing();
        } else {
            lv_msg_foot_more.setText("");
            lv_msg_foot_progress.setVisibility(View.GONE);
        }

    }

    /**
     * Resets paging for a fresh list. Bumping loadGeneration makes callbacks of requests already
     * in flight drop their replies, so old pages cannot mix into the new list. The footer stays
     * hidden until the next successful reply.
     */
    private void initloadMsgData() {
        pageNo = 1;
        loadGeneration++;
        contact_list.clear();
        adapter.notifyDataSetChanged();
        this.lv_msg_fotter.setVisibility(View.GONE);

        // Outside mode 7, an empty keyword sends nothing. The refresh animation is ended here so a
        // pull-down does not spin forever. Mode 7 loads even with an empty keyword, which is then
        // simply left out of the request.
        if (7 != cantact_type) {
            String name = ed_nickname.getText().toString();
            if (TextUtils.isEmpty(name)) {
                lv_contacts.onRefreshComplete();
                return;
            }
        }
        loadData();

    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, so the keyboard opened for that field is
        // dismissed.
        imm.hideSoftInputFromWindow(ed_nickname.getWindowToken(), 0);
    }

    private void initFooter() {
        // Inflated without a parent; initAdapter adds it to the list as a footer.
        lv_msg_fotter = LayoutInflater.from(this).inflate(R.layout.listview_old_footer, null);
        lv_msg_foot_more = (TextView) lv_msg_fotter.findViewById(R.id.listview_foot_more);
        lv_msg_foot_progress = (ProgressBar) lv_msg_fotter.findViewById(R.id.listview_foot_progress);
    }

    private void initExtra() {
        // Assumes the intent carries extras. A missing cantact_type reads as 0, which matches no
        // mode, so no title is set and no request is ever sent.
        cantact_type = this.getIntent().getExtras().getInt("cantact_type");
        type = this.getIntent().getExtras().getInt("type");

        attachDetails = this.getIntent().getExtras().getInt("attachDetails");

        // Without this key, defaultPassType stays null and defaultPassTypeCode stays 0.
        if (this.getIntent().getExtras().containsKey("defaultPassType")) {
            defaultPassType = this.getIntent().getExtras().getString("defaultPassType");
            //证件类型
            if (defaultPassType.equals("identityCard")) {
                defaultPassTypeCode = 1;
            } else if (defaultPassType.equals("passport")) {
                defaultPassTypeCode = 2;
            } else if (defaultPassType.equals("other")) {
                defaultPassTypeCode = 3;
            } else {
                defaultPassTypeCode = -1;
            }

        }
    }

    @Override
    protected void initResource() {
        // Runs first because tv_back and tv_title are used just below.
        initTitleResource();
        lv_contacts = (PullToRefreshListView) super.findViewById(R.id.lv_contacts);
        ed_nickname = (EditText) super.findViewById(R.id.ed_nickname);
        iv_search = (ImageView) super.findViewById(R.id.iv_search);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);


        // Each known mode sets its own title. Any other value keeps whatever the layout shows.
        if (5 == cantact_type) {
            tv_title.setText("选择联系人");
        }
        if (4 == cantact_type) {//游客
            tv_title.setText("选择游客");
        }
        if (6 == cantact_type) {
            tv_title.setText("人员查询");
        }
        if (7 == cantact_type) {
            tv_title.setText("我的常用旅客");
        }

    }

    private void initAdapter() {
        adapter = new ContactsSearchAdapter(this, contact_list, cantact_type);
        // The footer is added before setAdapter because ListView on older platform versions only
        // accepts footers added before an adapter is set.
        lv_contacts.getRefreshableView().addFooterView(lv_msg_fotter);
        lv_contacts.getRefreshableView().setFooterDividersEnabled(false);
        lv_contacts.getRefreshableView().setAdapter(adapter);

        //绑定监听器
        lv_contacts.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // Runs on each scroll state change. It checks whether the footer is the last
                // visible row, meaning the user reached the end. Any exception from the position
                // lookup leaves scrollEnd false, so no load starts.
                if (!contact_list.isEmpty()) {
                    boolean scrollEnd = false;
                    try {
                        if (view.getPositionForView(lv_msg_fotter) == view.getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                    }

                    // The text check stops duplicate or unwanted loads. While a page loads the
                    // text is data_loading, and after a short page it is load_full. After a
                    // failure it is load_error, so errors are not retried by scrolling. For
                    // example, 10 users with pageSize 10 give load_more, so the next scroll to the
                    // end fetches page 2. Four users give load_full and stop paging.
                    if (scrollEnd && lv_msg_foot_more.getText().equals(getResources().getString(R.string.load_more))) {
                        lv_msg_foot_more.setText(R.string.data_loading);
                        lv_msg_foot_progress.setVisibility(View.VISIBLE);
                        loadData();

                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // A pull-down restarts the list from page 1 with the current keyword.
        lv_contacts.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initloadMsgData();
            }
        });

        // The add button returns the chosen entry under "person" with RESULT_OK and closes the
        // screen.
        adapter.setOnAddClick(new ContactsSearchAdapter.OnAddClickImpl() {
            @Override
            public void onAddClick(int postion) {
                Intent intent = new Intent();
                intent.putExtra("person", (Serializable) contact_list.get(postion));
                setResult(RESULT_OK, intent);
                ContactsPageSearch.this.finish();
            }
        });


        if (6 == cantact_type || 7 == cantact_type) {
            lv_contacts.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //去掉head防止下标越界
                    int headCount = ((ListView) lv_contacts.getRefreshableView()).getHeaderViewsCount();
                    if (headCount <= position && position < contact_list.size() + headCount) {
                        String contact_id = contact_list.get(position - headCount).getId();
                        Intent intent = new Intent(ContactsPageSearch.this, ContactDetailActivity.class);
                        intent.putExtra("contact_id", contact_id);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Builds one POST for the current pageNo and keyword and appends the users in the reply to
     * contact_list. The keyword is only sent when non-empty. The generation captured here is
     * compared in both callbacks, so a reply to a request made before a later reset changes
     * nothing.
     */
    private void loadContactsData() {
        String keyWord = ed_nickname.getText().toString();
        String url = "https://assist.example/app/user/list";

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("token", PropertyConfig.getGuideToken(ContactsPageSearch.this));
        parms.put("type", String.valueOf(type));
        parms.put("attachDetails", String.valueOf(attachDetails));
        final int generation = loadGeneration;
        if (!TextUtils.isEmpty(keyWord))
            parms.put("keyword", keyWord);
        parms.put("pageSize", pageSize + "");
        parms.put("pageNo", pageNo + "");

        RequestParams mParams = SKHttpRequest.getRequestParams(parms);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, mParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != loadGeneration) return;
                // Ends the pull-to-refresh animation and shows the error text. pageNo is
                // unchanged, so the same page would be requested again.
                lv_contacts.onRefreshComplete();
                lv_msg_foot_more.setText(R.string.load_error);
                lv_msg_foot_progress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                if (generation != loadGeneration) return;
                lv_contacts.onRefreshComplete();
                // pageNo moves on before the body is parsed.
                pageNo += 1;
                if (lv_msg_fotter.getVisibility() == View.GONE) {
                    lv_msg_fotter.setVisibility(View.VISIBLE);
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(objectResponseInfo.result);
                    int status = jsonObject.getInt("statusCode");
                    if (1 == status) {
                        // Each user becomes a ContactsBean with five string fields. If a field is
                        // missing, getString throws JSONException and control jumps to the catch.
                        // Entries added before that point stay in contact_list.
                        JSONArray jsonArray = new JSONObject(objectResponseInfo.result).getJSONObject("data").getJSONArray("users");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String name = jsonArray.getJSONObject(i).getString("realName");
                            String sex = jsonArray.getJSONObject(i).getString("gender");
                            String nickname = jsonArray.getJSONObject(i).getString("nickname");
                            String phone = jsonArray.getJSONObject(i).getString("mobile");
                            String id = jsonArray.getJSONObject(i).getString("id");
                            ContactsBean contactsBean = new ContactsBean();
                            contactsBean.setId(id);
                            contactsBean.setName(name);
                            contactsBean.setNickName(nickname);
                            contactsBean.setPhone(phone);
                            contactsBean.setSex(sex);
                            contact_list.add(contactsBean);
                        }
                        adapter.notifyDataSetChanged();
                        // A page shorter than pageSize means the server has no more rows. A full
                        // page may have more, so the footer offers another load.
                        if (jsonArray.length() < pageSize) {
                            lv_msg_foot_more.setText(R.string.load_full);
                        } else {
                            lv_msg_foot_more.setText(R.string.load_more);
                        }
                        lv_msg_foot_progress.setVisibility(View.GONE);

                    } else {
                        lv_msg_foot_more.setText(R.string.load_error);
                        lv_msg_foot_progress.setVisibility(View.GONE);
                        // For a statusCode other than 1, the server's info text is shown as a
                        // toast.
                        String info = new JSONObject(objectResponseInfo.result).getString("info");
                        UIHelper.showToast(ContactsPageSearch.this, info, Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    lv_msg_foot_more.setText(R.string.load_error);
                    lv_msg_foot_progress.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Same request and callback flow as loadContactsData. Each user also gets its kind and one
     * matching certificate.
     */
    private void loadVistorData() {
        String keyWord = ed_nickname.getText().toString();
        String url = "https://assist.example/app/user/list";

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("token", PropertyConfig.getGuideToken(ContactsPageSearch.this));
        parms.put("type", String.valueOf(type));
        parms.put("attachDetails", String.valueOf(attachDetails));
        final int generation = loadGeneration;
        if (!TextUtils.isEmpty(keyWord))
            parms.put("keyword", keyWord);
        parms.put("pageSize", pageSize + "");
        parms.put("pageNo", pageNo + "");

        RequestParams mParams = SKHttpRequest.getRequestParams(parms);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, mParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != loadGeneration) return;
                lv_contacts.onRefreshComplete();
                lv_msg_foot_more.setText(R.string.load_error);
                lv_msg_foot_progress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                if (generation != loadGeneration) return;
                lv_contacts.onRefreshComplete();
                pageNo += 1;
                if (lv_msg_fotter.getVisibility() == View.GONE) {
                    lv_msg_fotter.setVisibility(View.VISIBLE);
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(objectResponseInfo.result);
                    int status = jsonObject.getInt("statusCode");
                    if (1 == status) {
                        JSONObject obj = new JSONObject(objectResponseInfo.result).getJSONObject("data");
                        JSONArray jsonArray = obj.getJSONArray("users");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // The loop below checks certificates for null, so a user whose
                            // certificates cannot be read still gets an entry.
                            JSONArray certificates = UIHelper.getJsonArray(jsonArray.getJSONObject(i),"certificates");

                            String name = jsonArray.getJSONObject(i).getString("realName");
                            String sex = jsonArray.getJSONObject(i).getString("gender");
                            String nickname = jsonArray.getJSONObject(i).getString("nickname");
                            String phone = jsonArray.getJSONObject(i).getString("mobile");
                            String id = jsonArray.getJSONObject(i).getString("id");
                            String kind = jsonArray.getJSONObject(i).getString("type");//成人1，其余为儿童
                            ContactsBean contactsBean = new ContactsBean();
                            ContactsBean bean = new ContactsBean();
                            ContactsBean.Certificates tCtf =bean. new Certificates();
                            // Takes the first certificate whose numeric type equals
                            // defaultPassTypeCode and copies its fields. JSON nulls become "" or
                            // false, and type is stored as the kind name from the intent. For
                            // example, defaultPassType "passport" gives code 2, so the first
                            // certificate with type 2 is copied. If none matches, tCtf keeps its
                            // initial values.
                            for (int j = 0; certificates != null && j < certificates.length(); j++) {
                                // This local type shadows the field of the same name inside the
                                // loop.
                                int type = certificates.getJSONObject(j).getInt("type");
                                if (defaultPassTypeCode == type) {
                                    tCtf.birthday = certificates.getJSONObject(j).isNull("birthday") ? "" : certificates.getJSONObject(j).getString("birthday");
                                    tCtf.pinyinFirstName = certificates.getJSONObject(j).isNull("pinyinFirstName")? "" : certificates.getJSONObject(j).getString("pinyinFirstName");
                                    tCtf.pinyinLastName = certificates.getJSONObject(j).isNull("pinyinLastName") ? "" : certificates.getJSONObject(j).getString("pinyinLastName");
                                    tCtf.no = certificates.getJSONObject(j).isNull("no") ? "" : certificates.getJSONObject(j).getString("no");
                                    tCtf.expireDate = certificates.getJSONObject(j).isNull("expireDate") ? "" : certificates.getJSONObject(j).getString("expireDate");
                                    tCtf.remark = certificates.getJSONObject(j).isNull("remark") ? "" : certificates.getJSONObject(j).getString("remark");
                                    tCtf.id = certificates.getJSONObject(j).isNull("id") ? "" : certificates.getJSONObject(j).getString("id");
                                    tCtf.status = certificates.getJSONObject(j).isNull("status") ? false : certificates.getJSONObject(j).getBoolean("status");
                                    tCtf.type = defaultPassType;
                                    break;
                                }
                            }
                            contactsBean.setCertificates(tCtf);
                            contactsBean.setId(id);
                            contactsBean.setName(name);
                            contactsBean.setNickName(nickname);
                            contactsBean.setPhone(phone);
                            contactsBean.setSex(sex);

                            // Only the exact string "1" means adult. Any other value, including a
                            // number with a different text form, maps to child.
                            if ("1".equals(kind)) {
                                contactsBean.setCategory("adult");
                            } else {
                                contactsBean.setCategory("child");
                            }

                            contact_list.add(contactsBean);
                        }
                        adapter.notifyDataSetChanged();
                        if (jsonArray.length() < pageSize) {
                            lv_msg_foot_more.setText(R.string.load_full);
                        } else {
                            lv_msg_foot_more.setText(R.string.load_more);
                        }
                        lv_msg_foot_progress.setVisibility(View.GONE);

                    } else {
                        lv_msg_foot_more.setText(R.string.load_error);
                        lv_msg_foot_progress.setVisibility(View.GONE);
                        String info = new JSONObject(objectResponseInfo.result).getString("info");
                        UIHelper.showToast(ContactsPageSearch.this, info, Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    lv_msg_foot_more.setText(R.string.load_error);
                    lv_msg_foot_progress.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * Chooses the request builder by mode. Any mode other than 4 to 7 sends no request.
     */
    protected void loadData() {
        if (5 == cantact_type) {//选择联系人
            loadContactsData();
        }
        if (4 == cantact_type) {//游客
            loadVistorData();
        }
        if (6 == cantact_type) {//人员查询
            loadContactsData();
        }
        if (7 == cantact_type) {//我的常用旅客
            loadContactsData();
        }
    }

    @Override
    protected void onNetworkRetryClick() {

    }

    @Override
    public void onClick(View v) {
        // A search resets and reloads the list, then hides the keyboard. Back closes the screen
        // without calling setResult.
        switch (v.getId()) {
            case R.id.iv_search:
                onSearch();
                hideSoftInput();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Uses the same reset as a pull-down, so a new search always starts again at page 1.
     */
    private void onSearch() {
        initloadMsgData();
    }
}
