// Stands in for the UTDID helper bundled with the Alipay SDK (com.ta.utdid2.android.utils.StringUtils).
package com.ta.utdid2.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
