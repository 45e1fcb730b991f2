package com.obtero.hulienet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtero.hulienet.base.BaseApplication;

import java.util.Map;

/**
 * The logged-in user's data and the cached resume list, kept in one preferences file. A missing
 * key reads as null.
 */
public class InfoSharePreferenceUtil {
	private static final String NAME = "hulienet_info";
	private static final String[] CLEARED_KEYS = { "userName", "email", "uid", "mobile", "photo_img", "code",
			"resume_info" };

	private static SharedPreferences getPreferences() {
		return BaseApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getproperty(String key) {
		return getPreferences().getString(key, null);
	}

	public static void setproperty(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static void setPropertys(Map<String, String> map) {
		SharedPreferences.Editor editor = getPreferences().edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	/** Removes what login stored and the cached resume list. */
	public static void clearLoginInfo() {
		SharedPreferences.Editor editor = getPreferences().edit();
		for (String key : CLEARED_KEYS) {
			editor.remove(key);
		}
		editor.commit();
	}
}
