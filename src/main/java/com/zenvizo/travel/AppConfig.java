package com.zenvizo.travel;

/**
 * Settings of the older screens.
 */
public class AppConfig {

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
}
