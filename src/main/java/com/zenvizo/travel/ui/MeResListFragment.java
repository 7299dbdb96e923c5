/*
 * Loads the resources attached to one route tour and lists them. Tapping a row opens a detail
 * screen, and the add control opens a photo-source dialog that leads to an add screen. On first
 * view creation it reads routeTourId from the host intent, binds the adapter and list view, then
 * posts the guide token and id; the callback rebuilds the shared list and notifies the adapter.
 * onResume reloads once whenever the FlagHolder fourth flag is set, clearing the flag as it does
 * so. Retries and the error layout call loadData again.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.MeResListAdapter;
import com.zenvizo.travel.base.BaseFragment;
import com.zenvizo.travel.bean.ResBean;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import app.session.FlagHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeResListFragment extends BaseFragment implements View.OnClickListener {
	private View root;
	private ListView lv_res_list;
	private TextView tv_add;
	private MeResListAdapter meResListAdapter;
	/**
	 * Read from the host activity's intent in initExtra and sent with every resource request.
	 */
	private String routeTourId = "";

	/**
	 * Shared with the adapter and read by the item click handler, so it is cleared and refilled in
	 * place and never reassigned.
	 */
	private ArrayList<ResBean> list = new ArrayList<ResBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.me_res_list_layout, container,
					false);
			// initExtra runs before loadData so the request carries the tour id, and initResource
			// runs before initAdapter so that lv_res_list has already been found.
			initExtra();
			initResource();
			initAdapter();
			loadData();
		}
		ViewGroup p = (ViewGroup) root.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return root;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before loading, so the reload happens once per time the flag is set
		// rather than on every later resume.
		if (FlagHolder.getInstance().isFourthFlag()) {
			FlagHolder.getInstance().setFourthFlag(false);
			loadData();
		}
	}

	private void initExtra() {
		routeTourId = getActivity().getIntent().getExtras()
				.getString("routeTourId");
	}

	protected void loadData() {
		networkDataLoading();
		String url = "https://travel.example/app/resource/tour/get";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", PropertyConfig.getGuideToken(getActivity()));
		hashMap.put("routeTourId", routeTourId);
		RequestParams params = SKHttpRequest.getRequestParams(hashMap);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						networkDataErr();
						UIHelper.showNetWorkFailureToast(getActivity());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Success is set for any response; a status other than 1, or JSON that
						// fails to parse, flips the state to error below.
						networkDataSuccess();
						try {
							int code = new JSONObject(responseInfo.result)
									.getInt("statusCode");
							if (1 == code) {
								JSONObject jsonData = new JSONObject(
										responseInfo.result)
										.getJSONObject("data");
								JSONArray jsonrouteTourResourceList = jsonData
										.getJSONArray("routeTourResourceList");
								// 重新加载时替换旧数据
								list.clear();
								for (int i = 0; i < jsonrouteTourResourceList
										.length(); i++) {
									// tagList, contactName, name, mobile and id are required on
									// each entry; a missing one throws JSONException into the
									// catch.
									JSONArray tagList = jsonrouteTourResourceList
											.getJSONObject(i).getJSONArray(
													"tagList");
									String contactName = jsonrouteTourResourceList
											.getJSONObject(i).getString(
													"contactName");
									String name = jsonrouteTourResourceList
											.getJSONObject(i)
											.getString("name");
									String mobile = jsonrouteTourResourceList
											.getJSONObject(i).getString(
													"mobile");
									String id = jsonrouteTourResourceList
											.getJSONObject(i)
											.getString("id");
									// Copies each tag string into a plain list, e.g. tags
									// ["hotel","bus"] become a two-element labList.
									ArrayList<String> labList = new ArrayList<String>();
									for (int j = 0; j < tagList.length(); j++) {
										String label = tagList.getString(j);
										labList.add(label);
									}
									ResBean meRes = new ResBean();
									meRes.setCantact(contactName);
									meRes.setResName(name);
									meRes.setPhone(mobile);
									meRes.setId(id);
									meRes.setLabList(labList);
									list.add(meRes);
								}

								// The adapter is notified only after the whole array is parsed, so
								// the view updates once per load.
								meResListAdapter.notifyDataSetChanged();
							} else {
								networkDataErr();
								// 提示错误信息
								String info = new JSONObject(responseInfo.result)
										.getString("info");
								UIHelper.showToast(getActivity(), info,
										Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// 数据请求完成
							networkDataErr();
							UIHelper.showNetWorkFailureToast(getActivity());
						}
					}
				});
	}

	private void initAdapter() {
		meResListAdapter = new MeResListAdapter(getActivity(), list);
		lv_res_list.setAdapter(meResListAdapter);
		lv_res_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								ResDetails.class);
						// position indexes the same list the adapter shows, so a row maps directly
						// to its resource id.
						intent.putExtra("resourceId", list.get(position).getId());
						startActivity(intent);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			selectPhoto();
			break;
		case R.id.network_error_layout:
			loadData();
			break;

		default:
			break;
		}
	}

	private void selectPhoto() {
		// The dialog offers take photo, pick photo or cancel; each choice dismisses the dialog
		// after acting.
		final Dialog dialog = new Dialog(getActivity(),
				R.style.photoDialogStyle);
		dialog.setContentView(R.layout.add_res_photo_dialog);
		TextView tv_take_photo = (TextView) dialog
				.findViewById(R.id.tv_take_photo);
		tv_take_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The take-photo row passes true and the pick-photo row passes false.
				gotoResAdd(true);
				dialog.dismiss();
			}
		});
		TextView tv_pick_photo = (TextView) dialog
				.findViewById(R.id.tv_pick_photo);
		tv_pick_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoResAdd(false);
				dialog.dismiss();
			}
		});
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * isOpen carries the photo-source choice to the add screen as a boolean extra.
	 */
	private void gotoResAdd(boolean isOpen) {
		Intent intent = new Intent(getActivity(), ResAddActive.class);
		intent.putExtra("isOpen", isOpen);
		startActivity(intent);
	}

	@Override
	protected void onNetworkRetryClick() {
		loadData();
	}

	@Override
	protected void initResource() {
		initTitleResource(root);
		initNetworkResource(root);
		tv_add = (TextView) root.findViewById(R.id.tv_add);
		lv_res_list = (ListView) root.findViewById(R.id.lv_res_list);

		tv_add.setOnClickListener(this);
	}
}
