// Part of the backend's stand-in (stubs/server, see README): reads the requests' form fields and files.
package com.obtero.hulienet.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

/**
 * The values of one request: the query string, then the body (form-urlencoded or multipart/form-data).
 * Every value is text; file parts are kept apart as bytes.
 */
public class Form {
	private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final Map<String, String> values = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public Form(HttpExchange exchange) throws Exception {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			parseUrlEncoded(query);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			parseMultipart(body, boundary);
		} else if (body.length > 0) {
			parseUrlEncoded(new String(body, "UTF-8"));
		}
	}

	/** The value, or "" when missing (a literal "null" counts as missing). */
	public String get(String key) {
		String value = values.get(key);
		return value == null || "null".equals(value) ? "" : value.trim();
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public byte[] file(String key) {
		return files.get(key);
	}

	private void parseUrlEncoded(String text) throws Exception {
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private void parseMultipart(byte[] body, String boundary) throws Exception {
		byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
		byte[] headEnd = "\r\n\r\n".getBytes("ISO-8859-1");
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			int head = indexOf(body, headEnd, start);
			if (next < 0 || head < 0) {
				break;
			}
			String headers = new String(body, start, head - start, "UTF-8");
			byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
			Matcher name = NAME.matcher(headers);
			if (name.find()) {
				if (FILENAME.matcher(headers).find()) {
					files.put(name.group(1), content);
				} else {
					values.put(name.group(1), new String(content, "UTF-8"));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
