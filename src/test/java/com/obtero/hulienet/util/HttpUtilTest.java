package com.obtero.hulienet.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.json.PhotoResult;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUtilTest extends ServerTest {
	private final StringBuilder calls = new StringBuilder();
	private String body;

	private void post(String url, Map<String, Object> params) throws Exception {
		HttpUtil.post(url, params, new HttpResponseCallback() {
			@Override
			protected void onStart() {
				calls.append("start ");
			}

			@Override
			protected void onSuccess(String result) {
				body = result;
				calls.append("success");
			}

			@Override
			protected void onFaile() {
				calls.append("faile");
			}
		});
		waitFor(() -> calls.toString().endsWith("success") || calls.toString().endsWith("faile"));
	}

	@Test
	public void aFileGoesAsMultipartWithItsBytesUnchanged() throws Exception {
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i * 7);
		File file = File.createTempFile("avatar", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", "1");
		params.put("avatars", file);
		post(URLManager.UPLOAD_PHOTO_URL, params);
		assertEquals("start success", calls.toString());
		PhotoResult result = new PhotoResult(body);
		assertEquals("头像上传成功", result.mDesc);
		InputStream in = new URL(result.photo).openStream();
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			stored.write(b);
		in.close();
		assertArrayEquals(bytes, stored.toByteArray());
	}

	@Test
	public void anUnreachableServerCallsOnFaile() throws Exception {
		post("http://127.0.0.1:1/login", null);
		assertEquals("start faile", calls.toString());
	}
}
