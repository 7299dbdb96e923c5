/*
 * Shows a list of common phone numbers fetched from the server and dials the one the user taps.
 * onCreate looks up the views, attaches the adapter to the shared list, then posts a token-bearing
 * request whose success callback builds entries, sorts them by the first letter of each name's
 * pinyin and rebuilds the letter quick bar from the sorted order. Errors and non-success status
 * codes switch the screen to its network-error state, and retry repeats the same load.
 */
package com.zenvizo.travel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.TopContactsAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.QuickbarBean;
import com.zenvizo.travel.bean.TopContactsBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.CustomLetterQuickBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用电话界面
 */
public class TopContactsActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView lv;
	private TopContactsAdapter mAdapter;
	/**
	 * Shared by the adapter and the load callback; it is only changed in place, so the adapter
	 * always keeps a valid reference.
	 */
	private ArrayList<TopContactsBean> list = new ArrayList<TopContactsBean>();
	private CustomLetterQuickBar quickBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_contacts_layout);
		// initResource must come before initAdapter, which dereferences lv.
		initResource();
		initAdapter();
		loadData();
	}
	
	private void initAdapter() {
		mAdapter = new TopContactsAdapter(this,list);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's number is read from the same list the adapter displays, so the
				// list must not change between rendering and clicking.
				String phone = list.get(position).getNum();
				UIHelper.tel(TopContactsActivity.this, phone);
			}
		});
	}
	
	/**
	 * 加载常用电话信息
	 */
	protected void loadData() {
		((BaseActivity) this).networkDataLoading();
		
		String url = "https://api.example/app/assist/phone/list";
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("token", PropertyConfig.getGuideToken(this));
		RequestParams params = SKHttpRequest.getRequestParams(map);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				networkDataErr();
				UIHelper.showNetWorkFailureToast(TopContactsActivity.this);
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// A statusCode of 1 means success; any other value carries a message in the
					// "info" field.
					int statusCode = new JSONObject(arg0.result).getInt("statusCode");
					if (1 == statusCode) {
						networkDataSuccess();
						JSONArray array = new JSONObject(arg0.result).getJSONObject("data").getJSONArray("phone");
						ArrayList<TopContactsBean> loaded = new ArrayList<TopContactsBean>();
						for (int i = 0; i < array.length(); i++) {
							String name = array.getJSONObject(i).getString("name");
							String num = array.getJSONObject(i).getString("value");
							
							// "#" is the index when the name or its pinyin is empty; otherwise the
							// index is the first character of the pinyin.
							String index = "#";
							if(!TextUtils.isEmpty(name)){
								String pinyin = UIHelper.getPinYin(name);
								if(!TextUtils.isEmpty(pinyin))
									index = pinyin.substring(0,1);
							}
							
							TopContactsBean bean = new TopContactsBean();
							bean.setIndex(index);
							bean.setName(name);
							bean.setNum(num);
							// Entries are collected separately and only replace the list once
							// the whole response has been parsed.
							loaded.add(bean);
						}
						// Clearing and refilling the existing list, rather than assigning a new
						// one, keeps the adapter bound to it.
						list.clear();
						list.addAll(loaded);
						// Collections.sort is stable and the comparator looks only at the index,
						// so entries with the same letter keep the server's order.
						Collections.sort(list,comparator);
						mAdapter.notifyDataSetChanged();
						
						// The quick bar is built after sorting because its positions refer to rows
						// in the sorted list.
						setQuickBarConfig();
					} else {
						networkDataErr();
						String info = new JSONObject(arg0.result).getString("info");
						UIHelper.showToast(TopContactsActivity.this, info, 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					networkDataErr();
					UIHelper.showNetWorkFailureToast(TopContactsActivity.this);
				}
			}
		});
	}

	/**
	 * 设置右侧快速索引bar的信息
	 * 快速索引
	 */
	private void setQuickBarConfig() {
		ArrayList<QuickbarBean> letters = new ArrayList<QuickbarBean>();
		for (int i = 0; i < list.size(); i++) {
			String currentStr = list.get(i).getIndex();
			// The sentinel makes row 0 always start a group, since an index is one character and
			// can never equal it.
			String previewStr = "head";
			if(i - 1 >= 0)
				previewStr = list.get(i-1).getIndex();
			
			// A new group starts wherever the index changes; for example, indexes A, A, B give
			// entries (0, A) and (2, B).
			if(!currentStr.equals(previewStr)){
				QuickbarBean bean = new QuickbarBean();
				bean.setIndexPos(i);
				bean.setTitle(list.get(i).getIndex());
				letters.add(bean);
			}
		}
		quickBar.setLetters(letters,lv);
	}
	
	/**
	 * Orders entries by the first character of their index; charAt(0) relies on every index being
	 * non-empty, which the load step guarantees.
	 */
	private Comparator<TopContactsBean> comparator = new Comparator<TopContactsBean>() {
		@Override
		public int compare(TopContactsBean lhs, TopContactsBean rhs) {
			int k = 0;
			char c1 = lhs.getIndex().charAt(0);
			char c2 = rhs.getIndex().charAt(0);
			if(c1 > c2)
				k = 1;
			else if(c1 == c2)
				k = 0;
			else
				k = -1;
			return k;
        }
	};
	
	@Override
	protected void onNetworkRetryClick() {
		// A retry runs the full request again, and on success the list contents are replaced.
		loadData();
	}
	
	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();
		lv = (ListView) findViewById(R.id.lv);
		quickBar = (CustomLetterQuickBar) findViewById(R.id.quick_bar);
		tv_title.setText("常用电话");
		tv_back.setVisibility(View.VISIBLE);
		// The back button is routed to onClick, which closes the screen.
		tv_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
