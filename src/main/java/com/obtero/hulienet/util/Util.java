package com.obtero.hulienet.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Util {

	/** Opens the dialer with the number filled in. */
	public static void call(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
