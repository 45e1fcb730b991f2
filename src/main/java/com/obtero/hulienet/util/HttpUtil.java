/*
 * Sends a form POST on a new thread and reports back on the main thread. post calls onStart on the
 * calling thread, runs request in the background, then hands the outcome to onSuccess or onFaile
 * through a main-looper Handler. request scans the values for a File to choose between a multipart
 * and a url-encoded body, writes that body, and returns the UTF-8 text of a 200 response. Any
 * other status returns null, and an exception also ends as null, so callers see a single failure
 * path.
 */
package com.obtero.hulienet.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Asynchronous POST. The form is url-encoded, or multipart when a value is a File. Null values
 * are left out.
 */
public class HttpUtil {
	/**
	 * Separates the multipart parts, so it must not appear inside any part's content.
	 */
	private static final String BOUNDARY = "----HulieFormBoundary7MA4YWxkTrZu0gW";

	public static void post(final String url, final Map<String, Object> params, final HttpResponseCallback cb) {
		// The handler is bound to the main looper whatever thread post is called from, so both
		// result callbacks run there.
		final Handler handler = new Handler(Looper.getMainLooper());
		cb.onStart();
		new Thread() {
			@Override
			public void run() {
				String body = null;
				try {
					body = request(url, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Null covers both a status other than 200 and an exception thrown in
						// request.
						if (result != null) {
							cb.onSuccess(result);
						} else {
							cb.onFaile();
						}
					}
				});
			}
		}.start();
	}

	private static String request(String url, Map<String, Object> params) throws Exception {
		// One File anywhere switches the whole request to multipart. For example,
		// {"uid":"1","photo":file} sends uid as a text part and photo as a file part.
		boolean multipart = false;
		if (params != null) {
			for (Object value : params.values()) {
				if (value instanceof File) {
					multipart = true;
				}
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (multipart) {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			// params cannot be null here, because multipart is only set while iterating a non-null
			// map.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				Object value = entry.getValue();
				if (value == null) {
					continue;
				}
				// Each part opens with "--" plus the boundary, then its headers, a blank line and
				// the content. The CRLF written after the content ends the part.
				out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
				if (value instanceof File) {
					File file = (File) value;
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
				} else {
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
							+ String.valueOf(value)).getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary carries a trailing "--", which marks the end of the body.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					// The pairs are joined with '&', and a space encodes as '+'. For example,
					// {"uid":"1","q":"a b"} becomes uid=1&q=a+b, in the map's iteration order.
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}
		// Only 200 counts as success; any other 2xx status also returns null.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		// The body is decoded as UTF-8 whatever charset the response declares.
		return bytes.toString("UTF-8");
	}
}
