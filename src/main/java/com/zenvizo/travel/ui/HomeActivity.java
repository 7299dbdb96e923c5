/*
 * Home screen: a list whose header shows the user's profile and six menu entries, and whose rows
 * are messages fetched a page at a time. Login state is worked out from whether the stored token
 * is non-empty. When logged in, reloadHome resets paging and posts a page request. When logged
 * out, it locks pull-to-refresh and shows one guide entry. HeaderViewHolder binds the header
 * views, sizes them from drawables and routes menu taps, sending a logged-out user to login.
 * Coming back from login or the profile screen, or receiving a new intent, rebinds the header and
 * reloads the list.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.adapter.HomeListAdapter;
import com.zenvizo.travel.base.BaseActivity;
import com.zenvizo.travel.widget.ConfirmDialog;
import com.zenvizo.travel.widget.RoundImageView;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import annotation.ViewId;
import bitmap.ImageSize;
import app.cache.TravelDatabase;
import app.model.HomeItem;
import app.model.TourInfo;
import com.lidroid.xutils.http.RequestParams;
import app.json.JsonModelParser;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import app.session.TravelPrefs;
import com.lidroid.xutils.HttpUtils;
import toolkit.ImageLoader;
import toolkit.ViewInjector;
import app.util.AppUtils;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {
	@ViewId(value = R.id.lv_home)
	private ListView listView;// 首页

	@ViewId(value = R.id.swipe_container)
	SwipeRefreshLayout refreshLayout;

	HeaderViewHolder headHolder = new HeaderViewHolder();

	View footerView;
	TextView tipsView;
	ProgressBar progressBar;

	HomeListAdapter adapter;

	/**
	 * Shared with HomeListAdapter. It holds HomeItem entries and is emptied by resetPaging.
	 */
	List orders = new ArrayList();

	/**
	 * Both values are sent as strings with each page request; resetPaging puts pageNo back to 1.
	 */
	int pageNo = 1;
	int pageSize = 10;

	private final static int REQUEST_LOGIN = 3001;
	private final static int REQUEST_MY = 3002;
	private ImageLoader imageLoader = null;

	void openOrderDetail(HomeItem item) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("from", "orderlist");
		intent.putExtra("orderId", item.getId());
		startActivity(intent);
	}

	/**
	 * 加载订单
	 */
	void loadOrders(boolean refresh) {
		AppUtils.lockRefresh(refreshLayout, refresh);
		HashMap buildHashMap = new HashMap();
		buildHashMap.put("token", TravelPrefs.getToken(this));
		buildHashMap.put("pageNo", pageNo + "");
		buildHashMap.put("pageSize", pageSize + "");
		// The signature is computed while the map holds only token, pageNo and pageSize, because
		// version is put in afterwards. Moving the version line above this one would change what
		// is signed.
		buildHashMap.put("sign", RequestSigner.sign(buildHashMap));
		buildHashMap.put("version", "pea");

		RequestParams params = RequestSigner.buildParams(buildHashMap);

		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpMethod.POST, AppConstants.ApiUrls.MESSAGE_LIST_URL, params, new HomeRequestCallback(this));

	}

	final void openGroupDetail(HomeItem item) {
		Intent intent = new Intent(this, GroupDetailActivity.class);
		intent.putExtra("tourId", item.getId());
		startActivity(intent);
	}

	private void enablePush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();

	}

	/**
	 * addAlias runs in doInBackground, off the main thread. Any exception is printed and makes the
	 * task report false.
	 */
	class LoadAliasTask extends AsyncTask<Void, Void, Boolean> {
		String alias;
		String aliasType;

		public LoadAliasTask(String alias, String aliasType) {
			this.alias = alias;
			this.aliasType = aliasType;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				boolean isSuccess = PushAgent.getInstance(HomeActivity.this).addAlias(alias, aliasType);
				return isSuccess;
			} catch (com.umeng.message.proguard.k_2.e_2 e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 注册别名
	 */
	private void registerAlias() {
		String aliasStr = TravelPrefs.getId(this);
		// An alias is added only when a user id is stored and the push agent reports that it is
		// registered.
		if (!TextUtils.isEmpty(aliasStr) && PushAgent.getInstance(this).isRegistered()) {
			LoadAliasTask loadAliasTask = new LoadAliasTask(TravelPrefs.getId(this), "login_id");
			loadAliasTask.execute();

		}
	}

	/**
	 * Its fields are injected from the inflated header view in initListView, so none of its
	 * methods may run before that injection.
	 */
	class HeaderViewHolder implements View.OnClickListener {
		@ViewId(value = R.id.iv_person_photo)
		RoundImageView personPhoto;// 头像

		@ViewId(value = R.id.tv_club_name)
		TextView clubName;// 俱乐部名

		@ViewId(value = R.id.tv_person_name)
		TextView personName;// 姓名

		@ViewId(value = R.id.tv_person_role)
		TextView personRole;// 角色

		@ViewId(value = R.id.tv_menu_route)
		TextView routeMenu;// 线路

		@ViewId(value = R.id.tv_menu_group)
		TextView groupMenu;// 团队

		@ViewId(value = R.id.tv_menu_order)
		TextView orderMenu;// 订单

		@ViewId(value = R.id.tv_menu_res)
		TextView resMenu;// 资源

		@ViewId(value = R.id.tv_menu_keep)
		TextView keepMenu;// 记账

		@ViewId(value = R.id.tv_menu_client)
		TextView clientMenu;// 客户

		@ViewId(value = R.id.rl_head_bg)
		RelativeLayout headBgLayout;// 背景

		@ViewId(value = R.id.rl_head_center)
		RelativeLayout headCenterLayout;// 中心

		void bindClicks() {
			routeMenu.setOnClickListener(this);
			groupMenu.setOnClickListener(this);
			orderMenu.setOnClickListener(this);
			resMenu.setOnClickListener(this);
			keepMenu.setOnClickListener(this);
			clientMenu.setOnClickListener(this);

			clubName.setOnClickListener(this);
			personName.setOnClickListener(this);
			personRole.setOnClickListener(this);
			personPhoto.setOnClickListener(this);

		}

		void bindUserInfo(boolean isLogin) {
			if (isLogin) {
				clubName.setText(TravelPrefs.getSiteTitle(HomeActivity.this));
				personName.setText(TravelPrefs.getNickName(HomeActivity.this));
				String role = TravelPrefs.getRole(HomeActivity.this);
				// A role missing from the map keeps the current background, but the role text is
				// shown either way.
				if (AppConstants.ROLE_BG_MAP.containsKey(role)) {
					personRole.setBackgroundResource(AppConstants.ROLE_BG_MAP.get(role));
				}
				personRole.setText(role);

				// 显示用户头像
				String headUrl = TravelPrefs.getHead(HomeActivity.this);
				// imageLoader must already exist, which is why initView calls initImageLoader
				// before initListView.
				imageLoader.display(headHolder.personPhoto, headUrl, new HomeImageLoadListener(this));
			} else {
				personPhoto.setImageResource(R.drawable.default_head_portrait);
				clubName.setText("领队助手");
				personName.setText("登录/注册");
				personRole.setText("打酱油");
				personRole.setBackgroundResource(R.drawable.round_corners_theme_wathet_solid_bg);
			}

		}

		/**
		 * 高度
		 */
		void setupHeadSize() {

			int deviceWidth = DensityUtil.getScreenWidth(HomeActivity.this);

			// Top
			Point topSize = BitmapUtil.getDrawableSize(HomeActivity.this, R.drawable.home_head_top);
			LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) headBgLayout.getLayoutParams();
			// Scales the height so the layout keeps the drawable's aspect ratio. For example, a
			// 1080 px screen and a 720x300 drawable give 1080*300/720 = 450. Multiplying before
			// dividing keeps integer truncation to the last step.
			topParams.height = deviceWidth * topSize.y / topSize.x;
			headBgLayout.setLayoutParams(topParams);

			// Center
			Point centerSize = BitmapUtil.getDrawableSize(HomeActivity.this, R.drawable.home_head_center);
			LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) headCenterLayout.getLayoutParams();
			centerParams.height = deviceWidth * centerSize.y / centerSize.x;
			headCenterLayout.setLayoutParams(centerParams);

			// 确保尺寸相同
			SquareLayoutListener squareLayoutListener = new SquareLayoutListener(this);
			ViewTreeObserver vto = personPhoto.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(squareLayoutListener);

		}

		/**
		 * 显示图标
		 * 
		 * @param isLogin
		 */
		void updateMenuIcons(boolean isLogin) {

			// Indexes 0 to 5 map to route, group, order, resource, bookkeeping and client, so both
			// icon arrays need at least six entries.
			routeMenu.setCompoundDrawablesWithIntrinsicBounds(0, isLogin ? AppConstants.MENU_ICONS_ENABLED[0] : AppConstants.MENU_ICONS_DISABLED[0], 0, 0);
			groupMenu.setCompoundDrawablesWithIntrinsicBounds(0, isLogin ? AppConstants.MENU_ICONS_ENABLED[1] : AppConstants.MENU_ICONS_DISABLED[1], 0, 0);
			orderMenu.setCompoundDrawablesWithIntrinsicBounds(0, isLogin ? AppConstants.MENU_ICONS_ENABLED[2] : AppConstants.MENU_ICONS_DISABLED[2], 0, 0);
			resMenu.setCompoundDrawablesWithIntrinsicBounds(0, isLogin ? AppConstants.MENU_ICONS_ENABLED[3] : AppConstants.MENU_ICONS_DISABLED[3], 0, 0);
			keepMenu.setCompoundDrawablesWithIntrinsicBounds(0, isLogin ? AppConstants.MENU_ICONS_ENABLED[4] : AppConstants.MENU_ICONS_DISABLED[4], 0, 0);
			clientMenu.setCompoundDrawablesWithIntrinsicBounds(0, isLogin ? AppConstants.MENU_ICONS_ENABLED[5] : AppConstants.MENU_ICONS_DISABLED[5], 0, 0);

		}

		@Override
		public void onClick(View v) {
			// Login state is read from the token on every tap instead of being cached in the
			// holder.
			boolean isLogin = !TextUtils.isEmpty(TravelPrefs.getToken(HomeActivity.this));

			// The bookkeeping menu is not listed here, so a logged-out tap on it falls through to
			// the second switch and opens the bill list.
			if (!isLogin) {
				switch (v.getId()) {
				case R.id.tv_club_name:
				case R.id.tv_person_name:
				case R.id.tv_person_role:
				case R.id.iv_person_photo:
				case R.id.tv_menu_route:
				case R.id.tv_menu_group:
				case R.id.tv_menu_order:
				case R.id.tv_menu_res:
				case R.id.tv_menu_client:
					openLogin();
					return;
				}
			}

			switch (v.getId()) {

			case R.id.tv_club_name:
			case R.id.tv_person_name:
			case R.id.tv_person_role:
			case R.id.iv_person_photo:
				// 我
				openMy();
				break;
			case R.id.tv_menu_route:
				// 线路
				AppUtils.openActivity(HomeActivity.this, RouteCategoryActivity.class);
				break;
			case R.id.tv_menu_group:
				// 团队
				AppUtils.openActivity(HomeActivity.this, GroupListActivity.class);
				break;
			case R.id.tv_menu_order:
				// 订单
				AppUtils.openActivity(HomeActivity.this, OrderListActivity.class);
				break;
			case R.id.tv_menu_res:
				// 资源
				openResList();
				break;
			case R.id.tv_menu_keep:
				// 记账
				openKeep();
				break;
			case R.id.tv_menu_client:
				// 客户
				openCallRoll();
				break;
			}

		}

	}

	/**
	 * 重新加载
	 */
	final void reloadHome() {
		boolean isLogin = !TextUtils.isEmpty(TravelPrefs.getToken(this));

		// Paging is reset first, so both branches start from an empty list. As a result, repeated
		// logged-out reloads show exactly one guide entry.
		resetPaging();

		if (isLogin) {
			AppUtils.unlockRefresh(refreshLayout, false);
			tipsView.setText(R.string.load_ing);
			progressBar.setVisibility(View.VISIBLE);
			loadOrders(false);
		} else {
			AppUtils.lockRefresh(refreshLayout, false);
			tipsView.setText("");
			progressBar.setVisibility(View.GONE);

			// 非登录
			orders.add(new HomeItem("", "other", "", "", "领队助手APP新手指引", "", "报名订单轻松管理;线路咨询随手拍;财务流水清晰看"));

			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 初始化分页
	 */
	private void resetPaging() {
		pageNo = 1;
		// The adapter is notified only when entries were actually removed.
		if (orders.size() > 0) {
			orders.clear();
			adapter.notifyDataSetChanged();
		}
	}

	private void initImageLoader() {
		imageLoader = new ImageLoader(this);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.setLoadingResId(R.drawable.default_head_portrait);
		imageLoader.setFailureResId(R.drawable.default_head_portrait);
		// Images are decoded for a 100 dp by 100 dp target in RGB_565.
		imageLoader.setImageSize(new ImageSize(DensityUtil.dpToPx(this, 100.0F), DensityUtil.dpToPx(this, 100.0F)));
	}

	/**
	 * 刷新
	 */
	final void refreshData() {
		// Unlike reloadHome, there is no login check here. The footer progress is hidden and true
		// is passed to loadOrders.
		resetPaging();
		tipsView.setText("");
		progressBar.setVisibility(View.GONE);
		loadOrders(true);
	}

	/**
	 * 授权过期
	 */
	final void showReLogin() {
		final ConfirmDialog confirm = new ConfirmDialog(this);
		confirm.setTitle("提示").setMessage("您的帐号过期，请重新登陆").setConfirmListener(new HomeClearListener(this, confirm)).setCancelListener(new HomeDismissListener(this, confirm));
		confirm.show();
	}

	/**
	 * 加载失败
	 */
	final void showLoadFailed() {
		// Puts the load-error text in the footer and hides its progress bar.
		AppUtils.unlockRefresh(refreshLayout, true);
		tipsView.setText(R.string.load_error);
		progressBar.setVisibility(View.GONE);
	}

	private void initListView() {
		// The footer's tipsView and progressBar must exist before reloadHome writes to them.
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
		tipsView = (TextView) footerView.findViewById(R.id.tv_tips);
		progressBar = (ProgressBar) footerView.findViewById(R.id.progressbar);

		// 头部
		View headView = LayoutInflater.from(this).inflate(R.layout.home_head_layout, null);

		ViewInjector.inject(headHolder, headView);
		headHolder.setupHeadSize();

		boolean isLogin = !TextUtils.isEmpty(TravelPrefs.getToken(this));
		headHolder.bindUserInfo(isLogin);
		headHolder.updateMenuIcons(isLogin);
		headHolder.bindClicks();

		// Header and footer are added before setAdapter, which older ListView versions require.
		// Passing false makes them not selectable.
		listView.addFooterView(footerView, null, false);
		listView.addHeaderView(headView, null, false);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		adapter = new HomeListAdapter(this, orders);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new HomeScrollListener(this));
		refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
		adapter.setListener(new HomeMessageListener(this));

	}

	private void openCallRoll() {
		// The call roll needs an active group from the local database; without one, only a toast
		// is shown.
		TourInfo activeGroup = TravelDatabase.getInstance().getActiveGroup(this);
		if (activeGroup != null) {
			// 带队团队
			ArrayList members = new ArrayList();
			// 成员列表
			if (!TextUtils.isEmpty(activeGroup.tourTravellerList)) {
				JSONArray membersJsons;
				try {
					// If parsing fails, the call roll still opens, with an empty member list.
					membersJsons = new JSONArray(activeGroup.tourTravellerList);
					members.addAll(JsonModelParser.parseTravellerBriefs(membersJsons));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			Intent intent = new Intent(this, CallRollActivity.class);
			intent.putExtra("members", members);
			intent.putExtra("tourId", activeGroup.groupId);
			startActivity(intent);

		} else {
			AppUtils.showToast(this, "暂无带队团队");
		}
	}

	/**
	 * 打开记账
	 */
	private void openKeep() {
		Intent intent = new Intent(this, GroupBillListActivity.class);
		startActivity(intent);
	}

	/**
	 * 我
	 */
	private void openMy() {
		Intent intent = new Intent(this, MyActivity.class);
		// The result is handled in onActivityResult whatever result code comes back.
		startActivityForResult(intent, REQUEST_MY);
	}

	/**
	 * 资源
	 */
	private void openResList() {
		Intent intent = new Intent(this, ResListActivity.class);
		intent.putExtra("from", "home");
		startActivity(intent);
	}

	final void openLogin() {
		Intent login = new Intent(this, LoginActivity.class);
		startActivityForResult(login, REQUEST_LOGIN);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {
		// Order matters: the image loader must exist before the header binds the photo, and the
		// list, adapter and footer must exist before reloadHome uses them.
		ViewInjector.inject(this);
		setDefaultStatusBar();
		// widgets
		AppUtils.setupRefreshColors(refreshLayout);
		initImageLoader();
		initListView();
		reloadHome();
		UmengUpdateAgent.update(this);

		enablePush();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful login binds the header as logged in directly and then reloads the list with
		// the new token.
		if (resultCode == RESULT_OK && REQUEST_LOGIN == requestCode) {
			// 登录
			headHolder.bindUserInfo(true);
			headHolder.updateMenuIcons(true);

			// 刷新订单列表
			reloadHome();
		}
		// Rebinds the header from the stored token whatever result code MyActivity returns.
		if (REQUEST_MY == requestCode) {
			// After the profile screen, a reload happens only when the user is now logged out,
			// which replaces the list with the guide entry. A logged-in user keeps the current
			// list.
			if (!bindLoginState()) {
				reloadHome();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		initView();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent always rebinds the header from the token and reloads, whatever the intent
		// carries.
		bindLoginState();
		reloadHome();

	}

	/** Binds the header and menu icons to the stored token; true when a user is logged in. */
	private boolean bindLoginState() {
		boolean isLogin = !TextUtils.isEmpty(TravelPrefs.getToken(this));
		headHolder.bindUserInfo(isLogin);
		headHolder.updateMenuIcons(isLogin);
		return isLogin;
	}

}
