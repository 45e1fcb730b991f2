package com.obtero.hulienet.util;

public class MatchUtil {

	/** False for null or empty input. */
	public static boolean isEmailFormat(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isPhoneNumber(String s) {
		return StringUtil.isPhoneNumber(s);
	}
}
