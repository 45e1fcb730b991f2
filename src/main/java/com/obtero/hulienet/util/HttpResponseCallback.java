package com.obtero.hulienet.util;

/**
 * Callbacks of HttpUtil.post, all on the main thread: onStart first, then onSuccess with the
 * response body or onFaile when the request fails.
 */
public abstract class HttpResponseCallback {

	protected void onStart() {
	}

	protected void onSuccess(String result) {
	}

	protected void onFaile() {
	}
}
