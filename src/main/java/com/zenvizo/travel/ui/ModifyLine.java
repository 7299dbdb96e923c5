/*
 * Edits one tour: its status, its list of managers and its list of leaders. After the views and
 * adapters are set up, loadData fetches the tour's current state and rebuilds all three lists in
 * place. The adapters keep references to those same lists, so each change is shown by calling
 * notifyDataSetChanged. People are added by picking them on a search screen and removed after a
 * confirm dialog. The save button posts the status and every manager and leader id in one request.
 * On a successful save the screen stays open.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ManagerAdapter;
import com.zenvizo.travel.adapter.StateAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.ContactsBean;
import com.zenvizo.travel.bean.State;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.MsgTipsDilaog;
import com.zenvizo.travel.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:修改线路
 */
public class ModifyLine extends BaseActivity implements OnClickListener {

	// 管理员请求代码
	private static final int MANAGER_REQUEST_CODE = 1008;
	// 领队请求代码
	private static final int LEADER_REQUEST_CODE = 1009;
	/**
	 * Each grid shows its list plus one extra cell just past the last entry; tapping that extra
	 * cell opens the picker.
	 */
	private ScrollGridView gv_manager, gv_leader;
	// 管理员适配
	private ManagerAdapter managerAdapter;
	// 领队适配
	private ManagerAdapter leaderAdapter;
	// 线路标题
	private TextView tv_route_name;
	// 线路日期
	private TextView tv_route_date;
	// 管理员列表
	private ArrayList<ContactsBean> manager_list = new ArrayList<ContactsBean>();
	// 领队列表
	private ArrayList<ContactsBean> leader_list = new ArrayList<ContactsBean>();
	// 状态集合
	private ArrayList<State> line_state_list = new ArrayList<State>();
	// 线路标题
	private String title = "";
	// 日期
	private String activeDate = "";
	// 线路状态
	private Spinner sp_select_state;
	// 线路状态适配
	private StateAdapter stateAdapter;
	// tourId
	private String tourId;

	/**
	 * One dialog is created lazily and shared by both delete handlers, which reset its text and
	 * buttons on each use.
	 */
	private MsgTipsDilaog msgTipsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_line_layout);
		// title and activeDate must be read first, since initResource writes them into the header
		// views.
		initExtra();
		initResource();
		// The adapters must exist before loadData, because its callback calls notifyDataSetChanged
		// on them.
		initAdapter();
		loadData();
	}

	private void initExtra() {
		tourId = getIntent().getExtras().getString("tourId");
		title = getIntent().getExtras().getString("title");
		activeDate = getIntent().getExtras().getString("activeDate");
	}

	@Override
	protected void initResource() {
		initTitleResource();
		initNetworkResource();
		this.gv_manager = (ScrollGridView) super.findViewById(R.id.gv_manager);
		this.gv_leader = (ScrollGridView) super.findViewById(R.id.gv_leader);
		this.sp_select_state = (Spinner) super.findViewById(R.id.sp_select_state);
		this.tv_route_name = (TextView) super.findViewById(R.id.tv_route_name);
		this.tv_route_date = (TextView) super.findViewById(R.id.tv_route_date);
		this.tv_title.setText("修改线路");
		tv_route_name.setText(title);
		tv_route_date.setText("日期:" + activeDate);
		this.tv_back.setVisibility(View.VISIBLE);
		this.tv_back.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_sure)).setOnClickListener(this);

	}

	/**
	 * Binds each adapter to its backing list. Removing an entry in a delete handler, or adding one
	 * in onActivityResult, changes the same list the grid draws from.
	 */
	private void initAdapter() {
		// 线路状态
		stateAdapter = new StateAdapter(ModifyLine.this, line_state_list);
		sp_select_state.setAdapter(stateAdapter);
		// 管理员
		managerAdapter = new ManagerAdapter(ModifyLine.this, manager_list);
		gv_manager.setAdapter(managerAdapter);
		// 管理员点击事件
		gv_manager.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the list size is the extra trailing cell. Taps on real
				// entries do nothing here; deletes come through the adapter's delete callback
				// instead.
				if (position == manager_list.size()) {
					// 管理员
					startActivityForResultByFlag(MANAGER_REQUEST_CODE, 1, manager_list);
				}
			}
		});
		// 管理员删除点击事件
		managerAdapter.setOnDeletClickImpl(new ManagerAdapter.OnDeletClickImpl() {

			@Override
			public void onDeletClick(final int position) {
				if (msgTipsDialog == null) {
					msgTipsDialog = new MsgTipsDilaog(ModifyLine.this);
				}
				ContactsBean bean = manager_list.get(position);
				// Uses the nickname when it is not empty, else the name, else an empty string.
				// Example: nickname empty and name set gives the name.
				String name = "";
				if (TextUtils.isEmpty(bean.getNickName())) {
					if (!TextUtils.isEmpty(bean.getName())) {
						name = bean.getName();
					}
				} else {
					name = bean.getNickName();
				}
				msgTipsDialog.setTitle("提示").setTips("您确认删除管理员" + name + "?").setOnCancelClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						msgTipsDialog.dismiss();
					}
				}).setOnSureClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						msgTipsDialog.dismiss();
						// The list entry is removed only when the user confirms. The captured
						// position points into the list as it was when the delete was tapped.
						manager_list.remove(position);
						managerAdapter.notifyDataSetChanged();
					}
				}).show();
			}
		});

		// 领队
		leaderAdapter = new ManagerAdapter(ModifyLine.this, leader_list);
		gv_leader.setAdapter(leaderAdapter);
		// 领队点击事件
		gv_leader.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == leader_list.size()) {
					// 领队
					startActivityForResultByFlag(LEADER_REQUEST_CODE, 2, leader_list);
				}
			}
		});
		// 领队删除点击事件
		leaderAdapter.setOnDeletClickImpl(new ManagerAdapter.OnDeletClickImpl() {

			@Override
			public void onDeletClick(final int position) {
				if (msgTipsDialog == null) {
					msgTipsDialog = new MsgTipsDilaog(ModifyLine.this);
				}
				// Unlike the manager prompt, this one always uses the leader's name, even when a
				// nickname exists.
				msgTipsDialog.setTitle("提示").setTips("您确认删除领队" + leader_list.get(position).getName() + "?").setOnCancelClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						msgTipsDialog.dismiss();
					}
				}).setOnSureClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						msgTipsDialog.dismiss();
						leader_list.remove(position);
						leaderAdapter.notifyDataSetChanged();
					}
				}).show();
			}
		});

	}

	/**
	 * type tells the search screen which kind of person is wanted. The current list is passed as
	 * "ids", and the result returns to onActivityResult under the given code.
	 */
	private void startActivityForResultByFlag(int code, int type, ArrayList<ContactsBean> list) {
		Intent intent = new Intent(ModifyLine.this, ContactsSearch.class);
		intent.putExtra("type", type);
		intent.putExtra("ids", list);
		startActivityForResult(intent, code);
	}

	/**
	 * Shows the loading state first. On statusCode 1, both person lists are cleared and rebuilt
	 * from the reply. The status list is then reloaded from AppConfig.ROUTESTATE, and the spinner
	 * is set to the entry whose id equals tourStatus.
	 */
	protected void loadData() {
		networkDataLoading();
		// 调取接口
		String url = "https://app-server.example/app/route/admin/browse";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(ModifyLine.this));
		hashMap.put("tourId", String.valueOf(tourId));
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		new HttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				networkDataErr();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					int code = new JSONObject(arg0.result).getInt("statusCode");
					if (1 == code) {
						networkDataSuccess();
						// 获取data
						JSONObject jsonData = new JSONObject(arg0.result).getJSONObject("data");
						// 线路状态
						int tourStatus = jsonData.getInt("tourStatus");
						// 管理员
						JSONArray managers = jsonData.getJSONArray("managers");
						// 领队
						JSONArray leaders = jsonData.getJSONArray("leaders");
						// Clearing first means a retry or a second load replaces the lists and
						// never appends duplicate people.
						manager_list.clear();
						leader_list.clear();
						for (int i = 0; i < managers.length(); i++) {
							ContactsBean person = new ContactsBean();
							// Each person is read from loginId, name and nickname. A missing key
							// throws JSONException, which is handled as a load error.
							String id = managers.getJSONObject(i).getString("loginId");
							String name = managers.getJSONObject(i).getString("name");
							String nickname = managers.getJSONObject(i).getString("nickname");
							person.setId(id);
							person.setName(name);
							person.setNickName(nickname);
							manager_list.add(person);
						}
						managerAdapter.notifyDataSetChanged();
						for (int i = 0; i < leaders.length(); i++) {
							ContactsBean person = new ContactsBean();
							String id = leaders.getJSONObject(i).getString("loginId");
							String name = leaders.getJSONObject(i).getString("name");
							String nickname = leaders.getJSONObject(i).getString("nickname");
							person.setId(id);
							person.setName(name);
							person.setNickName(nickname);
							leader_list.add(person);
						}
						leaderAdapter.notifyDataSetChanged();
						line_state_list.clear();
						line_state_list.addAll(AppConfig.ROUTESTATE);
						stateAdapter.notifyDataSetChanged();
						// Picks the first entry whose id matches. If none matches, the spinner
						// stays on its default selection.
						for (int i = 0; i < line_state_list.size(); i++) {
							if (line_state_list.get(i).getId() == tourStatus) {
								sp_select_state.setSelection(i);
								break;
							}
						}
					} else {
						// A non-success code marks the load as failed, so the retry action calls
						// loadData again, and the server's info text is shown.
						networkDataErr();
						String info = new JSONObject(arg0.result).getString("info");
						UIHelper.showToast(ModifyLine.this, info, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					networkDataErr();
				}
			}

		});
	}

	@Override
	protected void onNetworkRetryClick() {
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && MANAGER_REQUEST_CODE == requestCode && data != null) {
			ContactsBean person = (ContactsBean) data.getExtras().get("person");
			if (person != null) {
				// The picked person is appended to the list. Any filtering of people already
				// present relies on the search screen, which was given the current list.
				manager_list.add(person);
				managerAdapter.notifyDataSetChanged();
			}
		}
		if (resultCode == RESULT_OK && LEADER_REQUEST_CODE == requestCode && data != null) {
			ContactsBean person = (ContactsBean) data.getExtras().get("person");
			if (person != null) {
				leader_list.add(person);
				leaderAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			commit();
			break;
		case R.id.tv_back:
			finish();
			break;
		}
	}

	// 提交参数
	private void commit() {
		getDialogInstance().setTips("正在提交数据,请稍后...").show();
		String url = "https://app-server.example/app/route/tour/save";
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(ModifyLine.this));
		hashMap.put("tourId", String.valueOf(tourId));
		// The status sent is the id of the spinner's selected entry, so it depends on
		// line_state_list having been filled by a successful load.
		hashMap.put("status", new StringBuilder(String.valueOf(line_state_list.get(sp_select_state.getSelectedItemPosition()).getId())).toString());
		// Parameters go as a list of one-key maps rather than one map. That lets managerIds and
		// leaderIds repeat once per person, for example two managers add two managerIds entries.
		list.add(hashMap);
		for (int i = 0; i < manager_list.size(); i++) {
			HashMap<String, String> hash = new HashMap<String, String>();
			hash.put("managerIds", new StringBuilder(String.valueOf(manager_list.get(i).getId())).toString());
			list.add(hash);
		}
		for (int i = 0; i < leader_list.size(); i++) {
			HashMap<String, String> hash = new HashMap<String, String>();
			hash.put("leaderIds", new StringBuilder(String.valueOf(leader_list.get(i).getId())).toString());
			list.add(hash);
		}
		RequestParams params = SKHttpRequest.getRequestParams(list);
		new HttpUtils().send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				getDialogInstance().hide();
				UIHelper.showNetWorkFailureToast(ModifyLine.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				getDialogInstance().hide();
				try {
					int code = new JSONObject(arg0.result).getInt("statusCode");
					// Only a toast is shown on success. The screen stays open, and later saves
					// resend the full current state.
					if (1 == code) {
						UIHelper.showToast(ModifyLine.this, "修改成功", Toast.LENGTH_SHORT);
					} else {
						String info = new JSONObject(arg0.result).getString("info");
						UIHelper.showToast(ModifyLine.this, info, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that can't be parsed as JSON gets the network-failure toast, and the
					// dialog has already been hidden above.
					UIHelper.showNetWorkFailureToast(ModifyLine.this);
				}
			}
		});
	}
}
