/*
 * Wraps reads, writes and clears on the SharedPreferences file "userInfoNew", with clearPrefs
 * taking any file name. Every method first reopens its file into the static prefs field. It then
 * reads, or writes with commit and returns commit's success flag.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
	/**
	 * Shared static handle reassigned by every method, so it holds only the file the last call
	 * opened.
	 */
	private static SharedPreferences prefs;

	private static void openPrefs(Context context, String prefsName) {
		// MODE_PRIVATE keeps the file readable only by the calling app.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static boolean putBoolean2(Context context, String prefskey,
			boolean isTrue) {
		openPrefs(context,"userInfoNew");
		// commit writes synchronously on the calling thread and returns false if the write fails.
		return prefs.edit().putBoolean(prefskey, isTrue).commit();
	}

	public static boolean getBoolean(Context context, String prefskey,
			boolean defbool) {
		openPrefs(context,"userInfoNew");
		return prefs.getBoolean(prefskey, defbool);
	}

	public static boolean putInt2(Context context, String prefskey,
			int int_value) {
		openPrefs(context,"userInfoNew");
		return prefs.edit().putInt(prefskey, int_value).commit();
	}
	
	public static boolean putLong2(Context context, String prefskey,
			long long_value) {
		openPrefs(context,"userInfoNew");
		return prefs.edit().putLong(prefskey, long_value).commit();
	}

	public static long getLong(Context context, String prefskey,
							   long defValue) {
		openPrefs(context,"userInfoNew");
		return prefs.getLong(prefskey, defValue);
	}

	public static boolean putString2(Context context, String prefskey,
			String str_value) {
		openPrefs(context,"userInfoNew");
		return prefs.edit().putString(prefskey, str_value).commit();
	}

	public static String getString(Context context, String prefskey,
			String def_str) {
		openPrefs(context,"userInfoNew");
		return prefs.getString(prefskey, def_str);
	}


	public static boolean clearUserInfo(Context context) {
		openPrefs(context,"userInfoNew");
		SharedPreferences.Editor editor = prefs.edit();
		// Removes every key in the file, not only user fields.
		editor.clear();
		return editor.commit();
	}

	public static boolean clearPrefs(Context context, String prefsName) {
		openPrefs(context,prefsName);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		return editor.commit();
	}
}
