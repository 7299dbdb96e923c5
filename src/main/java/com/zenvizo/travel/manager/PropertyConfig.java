/*
 * Stores and reads the guide's login details in one private preferences file, "sbk_qmf_config",
 * with each value under its own fixed key. Every setter gets a fresh editor through getEditor,
 * writes or removes a single key and calls commit, so its boolean result tells whether that write
 * reached storage. Getters read through getPreferences and return null for strings, or false for
 * the guide flag, when the key has never been written. removeGuide clears the name, password,
 * token and club name keys but leaves the guide flag as it was.
 */
package com.zenvizo.travel.manager;

import android.content.Context;
import android.content.SharedPreferences;

//程序配置文件管理工具类
public class PropertyConfig {

	/**
	 * Static and synchronized, so lookups serialise on the class; MODE_PRIVATE limits the file to
	 * this app.
	 */
	private synchronized static SharedPreferences getPreferences(String fileName,Context context){
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);  
	}
	
	private synchronized static SharedPreferences.Editor getEditor(String fileName,Context context){
		return getPreferences(fileName,context).edit();  
	}
	
	/*
	 *@return   判断是否提交成功
	 */
	public static boolean setGuideName(Context context,String name) {
		 return getEditor("sbk_qmf_config",context).putString("soke_qmf_guide_name", name).commit(); 
	}
	/*
	 *@return   获取领队姓名
	 */
	public static String getGuideName(Context context) {
		 return getPreferences("sbk_qmf_config",context).getString("soke_qmf_guide_name", null);  
	}
	/*
	 *@return   判断是否提交成功
	 */
	public static boolean setGuideClubName(Context context,String name) {
		 return getEditor("sbk_qmf_config",context).putString("soke_qmf_guide_club_name", name).commit();  
	}
	/*
	 *@return   获取领队单位名称
	 */
	public static String getGuideClubName(Context context) {
		 return getPreferences("sbk_qmf_config",context).getString("soke_qmf_guide_club_name", null);  
	}
	/*
	 * The password is not kept on the device (the token stands for the login): this clears one
	 * an earlier version kept.
	 *@return   判断是否提交成功
	 */
	public static boolean setGuidePassword(Context context,String password) {
		 return getEditor("sbk_qmf_config",context).remove("soke_qmf_guide_password").commit(); 
	}
	/*
	 *@return   获取领队密码 (null: it is not kept)
	 */	
	public static String getGuidePassword(Context context) {
		 return getPreferences("sbk_qmf_config",context).getString("soke_qmf_guide_password", null);  
	}
	/*
	 *@return   判断是否提交成功
	 */
	public static boolean setGuideToken(Context context,String token) {
		 return getEditor("sbk_qmf_config",context).putString("soke_qmf_guide_token", token).commit(); 
	}	
	/*
	 *@return   获取领队token
	 */
	public static String getGuideToken(Context context) {
		 return getPreferences("sbk_qmf_config",context).getString("soke_qmf_guide_token", null);  
	}
	/*
	 *@return   判断是否提交成功
	 */
	public static boolean setGuide(Context context,boolean isGuide) {
		 return getEditor("sbk_qmf_config",context).putBoolean("soke_qmf_is_guide", isGuide).commit(); 
	}	
	/*
	 *@return   是否是领队
	 */
	public static Boolean getGuide(Context context) {
		 // The primitive default is autoboxed, so callers get a non-null Boolean, false when
		 // unset.
		 return getPreferences("sbk_qmf_config",context).getBoolean("soke_qmf_is_guide", false);  
	}
	/*
	 * 删除领队信息
	 */
	public static void removeGuide(Context context) {
		// Each key is removed with its own editor and commit, and the results are ignored, so a
		// failed commit partway through leaves the earlier keys removed and the later ones in
		// place.
		getEditor("sbk_qmf_config",context).remove("soke_qmf_guide_name").commit();
		getEditor("sbk_qmf_config",context).remove("soke_qmf_guide_password").commit();
		getEditor("sbk_qmf_config",context).remove("soke_qmf_guide_token").commit();
		getEditor("sbk_qmf_config",context).remove("soke_qmf_guide_club_name").commit();
	}	
}
