/*
 * Shows a paged list of travel routes from a POST endpoint, filtered by route type, status and
 * date range, or by keyword when the type extra is 0. onCreate reads the Intent extras, binds
 * views, builds the list footer and both adapters, and then either loads the first page or waits
 * for a keyword search. initloadMsgData resets paging and calls loadMsgData, which appends parsed
 * routes to lv_data; the footer text then tells the scroll listener whether another page may be
 * fetched. Tapping a route fills the drawer list with its tours, and tapping a tour opens
 * GroupDetailActivity. The status and date popups change filter and then reload from page 1.
 */
package com.zenvizo.travel.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvizo.travel.AppConfig;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.ActiveAdapter;
import com.zenvizo.travel.adapter.ActiveRouteAdapter;
import com.zenvizo.travel.adapter.StateTxtAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.bean.Event;
import com.zenvizo.travel.bean.Route;
import com.zenvizo.travel.bean.State;
import com.zenvizo.travel.manager.PropertyConfig;
import com.zenvizo.travel.util.SKHttpRequest;
import com.zenvizo.travel.util.UIHelper;
import com.zenvizo.travel.widget.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelActive extends BaseActivity implements View.OnClickListener {

	private View rl_content;
	private ListView lv_active;
	private ListView lv_route;
	private View lv_msg_fotter;

	private TextView lv_msg_foot_more;
	private ProgressBar lv_msg_foot_progress;
	private ActiveAdapter activeAdapter;
	private ActiveRouteAdapter activeRouteAdapter;
	/**
	 * Backs activeAdapter; loadMsgData appends to it, initloadMsgData empties it, and the row
	 * click handler indexes into it by position.
	 */
	private ArrayList<Event> lv_data = new ArrayList<Event>();
	// 线路类型顶部标题
	private View tab_top_layout;
	// 状态筛选
	private View state_layout;
	// 日期筛选
	private View date_layout;
	private String title = "";// 标题
	// 0 为关键字查询
	private int type = -1;
	/**
	 * Sent as routeTypeId only when type is not 0; keyword mode sends an empty value instead.
	 */
	private String typeId;
	// 筛选条件
	private Filter filter = new Filter();
	// 临时记录 日期筛选
	private ActiveDate tempStart = new ActiveDate();
	private ActiveDate tempEnd = new ActiveDate();
	/**
	 * One-based number of the next page to request; initloadMsgData resets it to 1 and every
	 * onSuccess callback increments it before the body is parsed.
	 */
	private int pageNo = 1;// 读取第几页
	/**
	 * A response with fewer routes than this is treated as the last page.
	 */
	private int pageSize = 10;
	private Animation animation;

	// 按状态筛选的弹框
	private PopupWindow state_pop;
	private View state_pop_view;
	private StateTxtAdapter stateTxtAdapter;
	private ArrayList<State> stateList = new ArrayList<State>();

	private PopupWindow date_pop;
	private View date_pop_view;
	private ArrayList<Route> routeList = new ArrayList<Route>();

	// 菜单栏
	private DrawerLayout drawerLayout;

	private EditText ed_keyword;
	private ImageView iv_search;
	private View ly_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_day_travel_layout);
		initExtra();
		initResource();
		setDrawerLayout();
		initFooter();
		initAdapter();
		// Type 0 is keyword mode: the tab bar is hidden, the search box is shown and nothing loads
		// until a search, so the footer is cleared instead of showing loading text.
		if (type != 0) {
			initStateView();
			initDateView();
			tab_top_layout.setVisibility(View.VISIBLE);
			ly_search.setVisibility(View.GONE);
			initloadMsgData();
		} else {
			// 关键字查
			initStateView();
			initDateView();
			tab_top_layout.setVisibility(View.GONE);
			ly_search.setVisibility(View.VISIBLE);
			lv_msg_foot_more.setText("");
			lv_msg_foot_progress.setVisibility(View.GONE);
		}
	}

	private void setDrawerLayout() {
		// 抽屉只在打开后才可手动操作
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}

			@Override
			public void onDrawerOpened(View arg0) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}

			@Override
			public void onDrawerClosed(View arg0) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});
	}

	private void initloadMsgData() {
		// Every caller passes through this check, including the filter popups, so keyword mode
		// never queries with an empty keyword.
		if (type == 0 && TextUtils.isEmpty(ed_keyword.getText().toString())) {
			// 关键字查询,而且关键字为空，不查询
			UIHelper.showToast(TravelActive.this, "请输入关键字~", Toast.LENGTH_SHORT);
		} else {
			lv_msg_foot_more.setText(R.string.data_loading);
			lv_msg_foot_progress.setVisibility(View.VISIBLE);
			// Page 1 and an empty list make the new filter's results replace the old ones, and the
			// data_loading footer text keeps the scroll listener from starting a second load while
			// this one runs.
			pageNo = 1;
			lv_data.clear();
			activeAdapter.notifyDataSetChanged();
			loadMsgData();
		}
	}

	private void initExtra() {
		// The starting Intent must carry extras; Bundle.getInt returns 0 for a missing "type",
		// which selects keyword mode.
		type = super.getIntent().getExtras().getInt("type");
		typeId = super.getIntent().getExtras().getString("typeId");
		title = super.getIntent().getExtras().getString("title");
	}

	@Override
	protected void initResource() {
		initTitleResource();
		state_layout = (View) super.findViewById(R.id.state_layout);
		date_layout = (View) super.findViewById(R.id.date_layout);
		lv_active = (ListView) super.findViewById(R.id.active_listview);
		lv_route = (ListView) super.findViewById(R.id.lv_route);
		rl_content = (View) super.findViewById(R.id.rl_content);
		drawerLayout = (DrawerLayout) super.findViewById(R.id.drawerLayout);
		ed_keyword = (EditText) super.findViewById(R.id.ed_keyword);
		iv_search = (ImageView) super.findViewById(R.id.iv_search);
		ly_search = (View) super.findViewById(R.id.ly_search);
		tab_top_layout = (View) super.findViewById(R.id.tab_top_layout);
		// title is read here, so initExtra has to run before initResource, as onCreate orders
		// them.
		tv_title.setText(title);
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		state_layout.setOnClickListener(this);
		date_layout.setOnClickListener(this);
		// Played on a popup's view each time the status or date popup opens.
		animation = AnimationUtils.loadAnimation(this, R.anim.anim_down);
	}

	private void initFooter() {
		// 底部加载更多
		lv_msg_fotter = LayoutInflater.from(this).inflate(R.layout.listview_old_footer, null);
		lv_msg_foot_more = (TextView) lv_msg_fotter.findViewById(R.id.listview_foot_more);
		lv_msg_foot_progress = (ProgressBar) lv_msg_fotter.findViewById(R.id.listview_foot_progress);
	}

	private void initAdapter() {
		// 线路行程展示
		lv_active.addFooterView(lv_msg_fotter);// 添加底部视图
		lv_active.setFooterDividersEnabled(false);
		activeAdapter = new ActiveAdapter(TravelActive.this, lv_data);
		lv_active.setAdapter(activeAdapter);
		lv_active.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// An empty list never loads from scrolling; the first page comes only from
				// initloadMsgData.
				if (!lv_data.isEmpty()) {
					boolean scrollEnd = false;
					try {
						// The footer is the last row, so the end is reached when its position
						// equals the last visible position; any exception from the lookup counts
						// as not at the end.
						if (view.getPositionForView(lv_msg_fotter) == view.getLastVisiblePosition())
							scrollEnd = true;
					} catch (Exception e) {
						scrollEnd = false;
					}
					// Once load_full is shown, scrolling stops loading, and while data_loading is
					// shown the page is on its way. Any other footer text, including load_error,
					// lets a scroll to the footer try again.
					if (scrollEnd && !lv_msg_foot_more.getText().equals(getResources().getString(R.string.load_full))
							&& !lv_msg_foot_more.getText().equals(getResources().getString(R.string.data_loading))) {
						lv_msg_foot_more.setText(R.string.data_loading);
						lv_msg_foot_progress.setVisibility(View.VISIBLE);
						loadMsgData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		lv_active.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips the footer row, whose position equals lv_data.size(); with 3 routes the
				// footer sits at position 3.
				if (position < lv_data.size()) {
					routeList.clear();
					// routeList is the list handed to activeRouteAdapter, so it is refilled in
					// place and the adapter notified, not replaced.
					routeList.addAll(lv_data.get(position).getRouteList());
					activeRouteAdapter.notifyDataSetChanged();
					drawerLayout.openDrawer(lv_route);
				}

			}
		});

		// 选中线路的团期列表
		activeRouteAdapter = new ActiveRouteAdapter(TravelActive.this, routeList);
		lv_route.setAdapter(activeRouteAdapter);
		lv_route.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tour id travels to the detail screen as the "tourId" extra.
				gotoActiveDetails(routeList.get(position).getId());
			}
		});
	}

	private void gotoActiveDetails(String id) {
		Intent intent = new Intent(TravelActive.this, GroupDetailActivity.class);
		intent.putExtra("tourId", id);
		startActivity(intent);
	}

	private void loadMsgData() {
		String url = "https://assist.example/app/route/list";
		HashMap<String, String> map = new HashMap<String, String>();
		// Every call sends the full current filter along with the page number, so a later page
		// keeps the filter of the first one.
		if (type != 0) {
			map.put("routeTypeId", typeId);
		} else
			map.put("routeTypeId", "");
		map.put("token", PropertyConfig.getGuideToken(TravelActive.this));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageNo", String.valueOf(pageNo));
		map.put("status", new StringBuilder(String.valueOf(filter.state)).toString());
		// Dates use ActiveDate.toString and go out as empty strings until the date popup has been
		// confirmed once.
		map.put("startDate", filter.startDate == null ? "" : filter.startDate.toString());
		map.put("endDate", filter.endDate == null ? "" : filter.endDate.toString());
		map.put("keyword", ed_keyword.getText().toString());
		RequestParams params = SKHttpRequest.getRequestParams(map);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// pageNo is unchanged on failure, and the load_error text lets a later scroll to
				// the footer request the same page again.
				lv_msg_foot_more.setText(R.string.load_error);
				lv_msg_foot_progress.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Runs before the response is parsed, so the page counter moves forward on every
				// successful HTTP reply.
				pageNo++;
				try {
					// statusCode 1 means data.routes holds route objects with picUrl, title and an
					// optional tours array; any missing key throws JSONException and ends in
					// load_error.
					int statusCode = new JSONObject(arg0.result).getInt("statusCode");
					if (1 == statusCode) {
						JSONObject obj = new JSONObject(arg0.result).getJSONObject("data");
						JSONArray data = obj.getJSONArray("routes");
						for (int i = 0; i < data.length(); i++) {
							String picUrl = data.getJSONObject(i).getString("picUrl");
							String title = data.getJSONObject(i).getString("title");
							Event event = new Event();
							// A fixed query suffix is added to every picture URL before it is
							// stored.
							event.setUrl(picUrl + "?imageView/0/w/200/h/200");
							event.setName(title);
							// Routes whose tours value is missing or null get no route list set on
							// their Event.
							if (!data.getJSONObject(i).isNull("tours")) {
								JSONArray routes = data.getJSONObject(i).getJSONArray("tours");
								// This per-route list is local and separate from the drawer's
								// routeList field.
								List<Route> routeList = new ArrayList<Route>();
								for (int j = 0; j < routes.length(); j++) {
									String tourId = routes.getJSONObject(j).getString("tourId");
									int maxNum = routes.getJSONObject(j).getInt("maxNum");
									int applyNum = routes.getJSONObject(j).getInt("applyNum");
									String startDate = routes.getJSONObject(j).getString("startDate");
									Route r = new Route();
									r.setId(tourId);
									r.setDate(startDate);
									r.setMaxNum(maxNum);
									r.setApplyNum(applyNum);
									routeList.add(r);
								}
								event.setRouteList(routeList);
							}
							lv_data.add(event);
						}
						activeAdapter.notifyDataSetChanged();
						// Example with pageSize 10: an empty first page leaves pageNo at 2, so
						// pageNo - 1 == 1 and load_empty shows; a later page of 4 shows load_full,
						// which stops scroll loading; a full page of 10 shows load_more.
						if (data.length() < pageSize) {
							if (data.length() == 0 && pageNo - 1 == 1)
								lv_msg_foot_more.setText(R.string.load_empty);
							else
								lv_msg_foot_more.setText(R.string.load_full);
						} else
							lv_msg_foot_more.setText(R.string.load_more);
						lv_msg_foot_progress.setVisibility(View.GONE);
					} else {
						// A non-1 status shows the server's info text as a toast and leaves the
						// footer at load_error.
						lv_msg_foot_more.setText(R.string.load_error);
						lv_msg_foot_progress.setVisibility(View.GONE);
						String info = new JSONObject(arg0.result).getString("info");
						UIHelper.showToast(TravelActive.this, info, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					lv_msg_foot_more.setText(R.string.load_error);
					lv_msg_foot_progress.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setDefaultDate(ActiveDate bean, int dayCount) {
		// Today plus dayCount days; Calendar.add carries into the next month or year, so a start
		// 20 days before a month's end rolls into the following month. monthOfYear stays
		// zero-based as Calendar.MONTH returns it.
		Calendar cd = Calendar.getInstance();
		cd.add(Calendar.DAY_OF_MONTH, dayCount);
		int year = cd.get(Calendar.YEAR);
		int monthOfYear = cd.get(Calendar.MONTH);
		int dayOfMonth = cd.get(Calendar.DAY_OF_MONTH);
		bean.year = year;
		bean.monthOfYear = monthOfYear;
		bean.dayOfMonth = dayOfMonth;
	}

	private void initDateView() {
		date_pop_view = LayoutInflater.from(this).inflate(R.layout.pop_date_layout, null);
		TextView tv_start_date = (TextView) date_pop_view.findViewById(R.id.tv_start_date);
		TextView tv_end_date = (TextView) date_pop_view.findViewById(R.id.tv_end_date);
		TextView btn_sure = (TextView) date_pop_view.findViewById(R.id.btn_sure);
		// Preselects today through 30 days ahead; filter stays unchanged until btn_sure confirms.
		setDefaultDate(tempStart, 0);
		setDefaultDate(tempEnd, 30);
		tv_start_date.setText(tempStart.toString());
		tv_end_date.setText(tempEnd.toString());
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming copies the picked dates into filter, closes the popup and reloads
				// from page 1.
				if (date_pop != null && date_pop.isShowing()) {
					filter.startDate = tempStart;
					filter.endDate = tempEnd;
					date_pop.dismiss();
					initloadMsgData();
				}
			}
		});
		tv_end_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int year = tempEnd.year;
				int monthOfYear = tempEnd.monthOfYear;
				int dayOfMonth = tempEnd.dayOfMonth;
				new DatePickerDialog(TravelActive.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// A new ActiveDate is created instead of changing the old one, so a date
						// object already held by filter keeps its value until the next confirm.
						tempEnd = new ActiveDate();
						tempEnd.year = year;
						tempEnd.monthOfYear = monthOfYear;
						tempEnd.dayOfMonth = dayOfMonth;
						// The label is fetched from date_pop_view because this listener runs after
						// initDateView has returned.
						TextView et_end_date = (TextView) date_pop_view.findViewById(R.id.tv_end_date);
						et_end_date.setText(tempEnd.toString());
					}
				}, year, monthOfYear, dayOfMonth).show();
			}
		});
		tv_start_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int year = tempStart.year;
				int monthOfYear = tempStart.monthOfYear;
				int dayOfMonth = tempStart.dayOfMonth;
				new DatePickerDialog(TravelActive.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						tempStart = new ActiveDate();
						tempStart.year = year;
						tempStart.monthOfYear = monthOfYear;
						tempStart.dayOfMonth = dayOfMonth;
						TextView et_start_date = (TextView) date_pop_view.findViewById(R.id.tv_start_date);
						et_start_date.setText(tempStart.toString());
					}
				}, year, monthOfYear, dayOfMonth).show();
			}
		});
	}

	/**
	 * Opens a date-time picker at time millis; on a pick it writes the date as yyyy-MM-dd into tv
	 * and stores the millis as its tag, but only when tv is a TextView.
	 */
	private void setReminder(final View tv, long time) {
		DateTimePickerDialog d = new DateTimePickerDialog(this, time);
		d.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				if (tv instanceof TextView) {
					((TextView) tv).setText(UIHelper.getDateByTime("yyyy-MM-dd", date));
					tv.setTag(date);
				}
			}
		});
		d.show();
	}

	private void initStateView() {
		// 状态筛选悬浮
		stateList.addAll(AppConfig.ACTIVESTATE);
		filter.state = stateList.get(0).getId();
		state_pop_view = LayoutInflater.from(this).inflate(R.layout.order_state_layout, null);
		GridView gv_state = (GridView) state_pop_view.findViewById(R.id.gv_state);
		stateTxtAdapter = new StateTxtAdapter(TravelActive.this, stateList);
		gv_state.setAdapter(stateTxtAdapter);
		gv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter marks the tapped status, the popup closes, and the list reloads with
				// the new status from page 1.
				stateTxtAdapter.setSelect(position);
				state_pop.dismiss();
				filter.state = stateList.get(position).getId();
				initloadMsgData();
			}
		});
	}

	/**
	 * Holds a picked date with a zero-based month, as Calendar and DatePicker use; toString adds 1
	 * and pads the month to two digits but not the day, so month 0 and day 5 give "01" and "5".
	 */
	class ActiveDate {
		public int year;
		public int monthOfYear;
		public int dayOfMonth;

		@Override
		public String toString() {
			return new StringBuilder(String.valueOf(year) + "-")
					.append(String.format("%02d", monthOfYear + 1) + "-").append(dayOfMonth).toString();
		}

	}

	/**
	 * The filter sent with every request; initStateView sets state, and the dates stay null until
	 * the date popup is confirmed.
	 */
	class Filter {
		public int state;
		public ActiveDate startDate;
		public ActiveDate endDate;
	}

	@Override
	protected void onNetworkRetryClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows a toast for an empty keyword; otherwise restarts the list at page 1.
		case R.id.iv_search:
			if (TextUtils.isEmpty(ed_keyword.getText().toString())) {
				UIHelper.showToast(TravelActive.this, "请输入关键字~", Toast.LENGTH_SHORT);
			} else
				initloadMsgData();
			break;
		case R.id.state_layout:
			// Each popup is created on its first tap and reused; a second tap while it shows
			// dismisses it.
			if (state_pop == null)
				state_pop = UIHelper.createPopupWindow(state_pop_view, TravelActive.this, rl_content);
			if (!state_pop.isShowing()) {
				state_pop.showAsDropDown(super.findViewById(R.id.tab_top_layout));
				state_pop.update();
				state_pop_view.startAnimation(animation);
				rl_content.setVisibility(View.VISIBLE);
			} else {
				state_pop.dismiss();
			}
			break;
		case R.id.date_layout:
			if (date_pop == null)
				date_pop = UIHelper.createPopupWindow(date_pop_view, TravelActive.this, rl_content);
			if (!date_pop.isShowing()) {
				// Reopening shows the last confirmed range instead of unconfirmed picks; before
				// any confirm the default or picked temp dates remain.
				if (filter.startDate != null)
					tempStart = filter.startDate;
				if (filter.endDate != null)
					tempEnd = filter.endDate;
				TextView et_start_date = (TextView) date_pop_view.findViewById(R.id.tv_start_date);
				TextView et_end_date = (TextView) date_pop_view.findViewById(R.id.tv_end_date);
				et_start_date.setText(tempStart.toString());
				et_end_date.setText(tempEnd.toString());
				date_pop.showAsDropDown(super.findViewById(R.id.tab_top_layout));
				date_pop.update();
				date_pop_view.startAnimation(animation);
				rl_content.setVisibility(View.VISIBLE);
			} else {
				date_pop.dismiss();
			}
			break;
		// The back label closes this screen.
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}

	}
}
