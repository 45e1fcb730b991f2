package com.obtero.hulienet.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

	/** True for null or "". */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 0 when s is null, empty or not a number. */
	public static long parseLongStr(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** -1 when s is null, empty or not a number. */
	public static int parseIntStr(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** True when s is made of Latin letters only, e.g. "nanjing". */
	public static boolean isPinyin(String s) {
		return s != null && s.matches("[a-zA-Z]+");
	}

	/** Mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/** Base name without extension, e.g. "20150612_143005". */
	public static String getFileNameByTimestamp() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
	}
}
