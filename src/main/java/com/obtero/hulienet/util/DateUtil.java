package com.obtero.hulienet.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** Epoch seconds (the server's addtime as it comes) to "MM-dd". */
	public static String getDay(long seconds) {
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** Milliseconds to "yyyy-MM-dd". */
	public static String getDayOfYear(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/** Milliseconds to "yyyy-MM-dd HH:mm:ss". */
	public static String getSecond(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}
}
