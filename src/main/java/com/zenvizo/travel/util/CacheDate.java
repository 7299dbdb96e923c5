package com.zenvizo.travel.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * Lists the older screens show before the server answers, kept through FileCache.
 */
public class CacheDate {

	public static void saveTravelTypeList(Context context, ArrayList list) {
		FileCache.write(context, "travel_type_list", list);
	}

	/**
	 * The saved route types, or null.
	 */
	public static ArrayList getTravelTypeList(Context context) {
		return (ArrayList) FileCache.readDataFromCache(context, "travel_type_list");
	}

	public static void saveRollCallPersonList(Context context, ArrayList list, String routeTourId) {
		FileCache.write(context, "roll_call_" + routeTourId, list);
	}

	public static ArrayList getRollCallPersonList(Context context, String routeTourId) {
		return (ArrayList) FileCache.readDataFromCache(context, "roll_call_" + routeTourId);
	}
}
