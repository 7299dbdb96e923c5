package com.zenvizo.travel;

import com.zenvizo.travel.bean.SimpleCategory;
import com.zenvizo.travel.bean.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of the older screens.
 */
public class AppConfig {

	/** Traveller types of the visitor form (the values the current generation sends too). */
	public static final List<SimpleCategory> VISTORCATEGORY = Arrays.asList(new SimpleCategory("adult", "成人"),
			new SimpleCategory("child", "儿童"));

	/** Certificate types of the visitor form, and their names by value. */
	public static final List<SimpleCategory> CERTIFICATE = Arrays.asList(new SimpleCategory("identityCard", "身份证"),
			new SimpleCategory("passport", "护照"), new SimpleCategory("other", "其他"));
	public static final Map<String, String> CARD_TYPE = new HashMap<String, String>();
	static {
		for (SimpleCategory type : CERTIFICATE) {
			CARD_TYPE.put(type.getIdStr(), type.getName());
		}
	}

	/** Where the camera's pictures and their compressed copies go (AppConstants' folders). */
	public static class FILEPATH {
		public static final String IMG_PATH = AppConstants.PHOTO_DIR;
		public static final String IMG_COMPRESS_PATH = AppConstants.COMPRESS_DIR;
	}

	public static class HOME_MENU {
		/** The backgrounds the home's route-type cells take in turn. */
		public static final int[] HOME_MENU_BG = { R.drawable.round_corners_theme_wathet_solid_bg,
				R.drawable.round_corners_theme_green_solid_bg, R.drawable.round_corners_theme_orange_solid_bg,
				R.drawable.round_corners_theme_carmine_solid_bg };
	}

	/** A tour's status by its number, as the server sends and takes it (ModifyLine). */
	public static final List<State> ROUTESTATE = Arrays.asList(new State("报名中", 1), new State("已成团", 2), new State("满员", 3),
			new State("已结束", 4));

	/** The route list's status filter (TravelActive): all, or the tours of one status. */
	public static final List<State> ACTIVESTATE = new ArrayList<State>(Arrays.asList(new State("全部", 0)));
	static {
		ACTIVESTATE.addAll(ROUTESTATE);
	}

	/** A role code in a tour and its name. */
	public static final Map<String, String> ROLE_HASH = new HashMap<String, String>();
	static {
		ROLE_HASH.put("1", "领队");
		ROLE_HASH.put("2", "管理员");
	}
}
