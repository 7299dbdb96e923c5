/*
 * Gathers the app's shared constants: folders under external storage, the menu icon arrays, lookup
 * tables from role, order status, bill category and pay way to drawables, colours, radio button
 * ids and names, and the server paths. Every table is a public static collection filled once, by
 * the single static initializer, when the class first loads. Most tables are built from parallel
 * arrays whose i-th elements belong together. AppContext.loadTourList posts to one ApiUrls path,
 * and AppConfig.FILEPATH passes the two folders on.
 */
package com.zenvizo.travel;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide constants: server paths, local folders and the resource tables the screens look up.
 */
public class AppConstants {

	/**
	 * Computed once, when the class loads, from the external storage root, then "travel" and a
	 * trailing separator. The two folders below are therefore plain concatenations, and they also
	 * end in a separator, so a file name can be appended to them directly.
	 */
	public static final String APP_DIR = Environment.getExternalStorageDirectory() + File.separator + "travel" + File.separator;
	public static final String COMPRESS_DIR = APP_DIR + "compress" + File.separator;
	public static final String PHOTO_DIR = APP_DIR + "photo" + File.separator;

	/** Route, group, order, resource, bookkeeping and client, in that order. */
	public static final int[] MENU_ICONS_ENABLED = { R.drawable.menu_route_enable, R.drawable.menu_group_enable, R.drawable.menu_order_enable,
			R.drawable.menu_res_enable, R.drawable.menu_keep_enable, R.drawable.menu_client_enable };
	/**
	 * Indexed like MENU_ICONS_ENABLED, with one entry per menu in the same order, so one index
	 * picks a menu's icon from either array; a new menu needs an entry at the same position in
	 * both.
	 */
	public static final int[] MENU_ICONS_DISABLED = { R.drawable.menu_route_unable, R.drawable.menu_group_unable, R.drawable.menu_order_unable,
			R.drawable.menu_res_unable, R.drawable.menu_keep_unable, R.drawable.menu_client_unable };

	/** Role code or name to its badge background. */
	public static final Map<String, Integer> ROLE_BG_MAP = new HashMap<String, Integer>();
	/** Order status name to its badge, outline and text colour. */
	public static final Map<String, Integer> STATUS_SOLID_BG = new HashMap<String, Integer>();
	public static final Map<String, Integer> STATUS_STROKE_BG = new HashMap<String, Integer>();
	public static final Map<String, Integer> STATUS_COLORS = new HashMap<String, Integer>();
	/** Bill category code to its icon. */
	public static final Map TYPE_TO_ICON = new HashMap();
	/** Pay type radio button to the category code, and back. */
	public static final Map<Integer, String> RADIO_ID_TO_TYPE = new HashMap<Integer, String>();
	/**
	 * A raw map built in the same loop as RADIO_ID_TO_TYPE, as its inverse, so a category code
	 * gives back its radio id; its values are boxed Integers that readers must cast.
	 */
	public static final Map TYPE_TO_RADIO_ID = new HashMap();
	/**
	 * A raw list holding the three app.model.OrderStatus code-name pairs, in the order they are
	 * added below.
	 */
	public static final List PAYMENT_METHODS = new ArrayList();

	static {
		// Both role codes and role names map to a background. The names are the values
		// AppConfig.ROLE_HASH gives for "1" and "2", so a code and its name get the same badge.
		// Any other key yields null.
		ROLE_BG_MAP.put("1", R.drawable.round_corners_theme_orange_solid_bg);
		ROLE_BG_MAP.put("2", R.drawable.round_corners_theme_green_solid_bg);
		ROLE_BG_MAP.put("领队", R.drawable.round_corners_theme_orange_solid_bg);
		ROLE_BG_MAP.put("管理员", R.drawable.round_corners_theme_green_solid_bg);

		// Parallel arrays: index i of solid, stroke and colors belongs to statuses[i], so "已确认" at
		// index 1 gets the wathet solid badge, the wathet outline and the wathet colour. A new
		// status needs an entry at the same index in all four arrays; if any of the other three
		// arrays is shorter, the loop throws while the class is loading.
		String[] statuses = { "待确认", "已确认", "已付款", "已取消", "已完成" };
		int[] solid = { R.drawable.round_corners_theme_orange_solid_bg, R.drawable.round_corners_theme_wathet_solid_bg,
				R.drawable.round_corners_theme_green_solid_bg, R.drawable.round_corners_theme_gray_solid_bg, R.drawable.round_corners_theme_mazarine_solid_bg };
		int[] stroke = { R.drawable.round_corners_theme_orange_stroke_bg, R.drawable.round_corners_theme_wathet_stroke_bg,
				R.drawable.round_corners_theme_green_stroke_bg, R.drawable.round_corners_gray_stroke_bg, R.drawable.round_corners_theme_mazarine_stroke_bg };
		int[] colors = { R.color.theme_color_orange, R.color.theme_color_wathet, R.color.theme_color_green, R.color.theme_color_gray,
				R.color.theme_color_mazarine };
		// Looking up a status name that is not listed returns null from these maps, and unboxing
		// that null into an int throws a NullPointerException.
		for (int i = 0; i < statuses.length; i++) {
			STATUS_SOLID_BG.put(statuses[i], solid[i]);
			STATUS_STROKE_BG.put(statuses[i], stroke[i]);
			STATUS_COLORS.put(statuses[i], colors[i]);
		}

		// Bill category codes, with their icon and radio button at the same index. The loop fills
		// the forward and reverse radio maps together, so they stay inverses of each other as long
		// as the codes and the radio ids are all distinct.
		String[] types = { "chihe", "zhusu", "jiaotong", "menpiao", "other" };
		int[] icons = { R.drawable.catering, R.drawable.stay, R.drawable.traffic, R.drawable.ticket, R.drawable.other };
		int[] radios = { R.id.rb_chihe, R.id.rb_zhusu, R.id.rb_jiaotong, R.id.rb_menpiao, R.id.rb_other };
		for (int i = 0; i < types.length; i++) {
			TYPE_TO_ICON.put(types[i], icons[i]);
			RADIO_ID_TO_TYPE.put(radios[i], types[i]);
			TYPE_TO_RADIO_ID.put(types[i], radios[i]);
		}

		// The pay ways of the local AA records (TravelDbContract.PaymentTypes), code and name.
		PAYMENT_METHODS.add(new app.model.OrderStatus("cash", "现金"));
		PAYMENT_METHODS.add(new app.model.OrderStatus("bank", "银行卡"));
		PAYMENT_METHODS.add(new app.model.OrderStatus("other", "其他"));
	}

	/**
	 * Server paths. The host is a placeholder; a run points it at its server.
	 */
	public static class ApiUrls {
		/**
		 * Each URL below is HOST plus a path, and all of them are compile-time constants, so Java
		 * inlines the finished strings into the classes that use them; a change to HOST takes
		 * effect only after those classes are compiled again.
		 */
		public static final String HOST = "https://api.travel.example";

		public static final String LOGIN_URL = HOST + "/app/login";
		public static final String CLUB_PICK_URL = HOST + "/app/club/pick";
		public static final String REGISTER_URL = HOST + "/app/user/register";
		public static final String SMS_SEND_URL = HOST + "/app/sms/send";
		public static final String USER_PASSWORD_RESET_URL = HOST + "/app/user/password/reset";
		public static final String USER_PASSWORD_UPDATE_URL = HOST + "/app/user/password/update";
		public static final String USER_LIST_URL = HOST + "/app/user/list";
		public static final String USER_BROWSE_URL = HOST + "/app/user/browse";
		public static final String USER_LATEST_GET_URL = HOST + "/app/user/latest/get";
		public static final String LOGIN_INFO_MANAGE_URL = HOST + "/app/login/info/manage";
		public static final String MESSAGE_LIST_URL = HOST + "/app/message/list";
		public static final String FEEDBACK_MANAGE_URL = HOST + "/app/feedback/manage";
		public static final String ORDER_LIST_URL = HOST + "/app/order/list";
		public static final String ORDER_SAVE_URL = HOST + "/app/order/save";
		public static final String ORDER_STATUS_LIST_URL = HOST + "/app/order/status/list";
		public static final String ORDER_STATUS_UPDATE_URL = HOST + "/app/order/status/update";
		public static final String ORDER_DETAIL_LIST_URL = HOST + "/app/order/detail/list";
		public static final String ORDER_REMARK_SAVE_URL = HOST + "/app/order/remark/save";
		public static final String ORDER_FUND_SAVE_URL = HOST + "/app/order/fund/save";
		public static final String ORDER_CONTACT_UPDATE_URL = HOST + "/app/order/contact/update";
		public static final String ORDER_RELATIVE_SAVE_URL = HOST + "/app/order/relative/save";
		public static final String ORDER_TRAVELLER_LIST_URL = HOST + "/app/order/personnelInfo/list";
		public static final String ORDER_ITEM_DELETE_URL = HOST + "/app/order/orderItem/delete";
		public static final String ORDER_CLUB_ACCOUNT_LIST_URL = HOST + "/app/order/clubAccount/list";
		public static final String ORDER_DETAIL_SAVE_URL = HOST + "/app/order/orderDetail/save";
		public static final String ORDER_RE_DETAIL_SAVE_URL = HOST + "/app/order/orderReDetail/save";
		public static final String ORDER_CERTIFICATE_UPLOAD_URL = HOST + "/app/order/certificate/pic/upload";
		public static final String ORDER_START_ADDRESS_BY_ORDER_URL = HOST + "/app/order/startAddress/byOrder";
		public static final String ORDER_START_ADDRESS_BY_TOUR_URL = HOST + "/app/order/startAddress/byTour";
		public static final String RESOURCE_TOKEN_GET_URL = HOST + "/app/resource/token/get";
		public static final String RESOURCE_GET_URL = HOST + "/app/resource/get";
		public static final String RESOURCE_BASE_SAVE_URL = HOST + "/app/resource/base/save";
		public static final String RESOURCE_APPEND_SAVE_URL = HOST + "/app/resource/append/save";
		public static final String RESOURCE_PICTURE_SAVE_URL = HOST + "/app/resource/picture/save";
		public static final String RESOURCE_TAG_LIST_URL = HOST + "/app/resource/tag/list";
		public static final String RESOURCE_TOUR_GET_URL = HOST + "/app/resource/tour/get";
		public static final String RESOURCE_LIST_URL = HOST + "/app/resource/list";
		public static final String ROUTE_LIST_URL = HOST + "/app/route/list";
		/**
		 * AppContext.loadTourList posts here with a token, pageNo 1, pageSize 100 and a version,
		 * and hands a reply whose statusCode is 1 to AppStartTourCallback.saveTours.
		 */
		public static final String ROUTE_ADMIN_TOURS_DETAIL_URL = HOST + "/app/route/admin/tours/get";
		public static final String ROUTE_BROWSE_URL = HOST + "/app/route/browse";
		public static final String ROUTE_TOUR_BROWSE_URL = HOST + "/app/route/tour/browse";
		public static final String ROUTE_TOUR_DATE_GET_URL = HOST + "/app/route/tour/date/get";
		public static final String TRAVELLER_TOUR_GET_URL = HOST + "/app/traveller/tour/get";
		public static final String TOUR_STATUS_SAVE_URL = HOST + "/app/tour/status/save";
		public static final String GROUP_COMMENT_SAVE_URL = HOST + "/app/group/comment/save";
		public static final String TOUR_LABEL_SAVE_URL = HOST + "/app/tour/label/save";
		public static final String TOUR_RESOURCE_ASSIGN_URL = HOST + "/app/tour/resource/assign";
		public static final String TOUR_FINANCIAL_LIST_URL = HOST + "/app/tour/financial/list";
		public static final String TOUR_DEAL_TYPE_GET_URL = HOST + "/app/tour/dealType/get";
		public static final String TOUR_AA_DETAIL_URL = HOST + "/app/tour/aa/detail";
		public static final String TOUR_AA_PERSONAL_DETAIL_URL = HOST + "/app/tour/aa/personal/detail";
		public static final String TOUR_ACCOUNT_AA_ALT_URL = HOST + "/app/tour/account/aa/alt";
		public static final String TOUR_ACCOUNT_COMPANY_URL = HOST + "/app/tour/account/company";
		public static final String TOUR_ACCOUNT_PERSONAL_URL = HOST + "/app/tour/account/personal";
		public static final String TOUR_COMPANY_DETAIL_URL = HOST + "/app/tour/company/detail";
		public static final String TOUR_PERSONAL_DETAIL_URL = HOST + "/app/tour/personal/detail";
		public static final String AA_MEMBER_BILLS_URL = HOST + "/app/aa/member/bills";
		public static final String AA_GROUP_BILLS_URL = HOST + "/app/aa/group/bills";
		public static final String AA_GROUP_DETAIL_URL = HOST + "/app/aa/group/detail";
		public static final String COMPANY_BILLS_URL = HOST + "/app/company/bills";
		public static final String PERSONAL_BILLS_URL = HOST + "/app/personal/bills";
		public static final String DELETE_BILL_URL = HOST + "/app/bill/delete";
	}
}
