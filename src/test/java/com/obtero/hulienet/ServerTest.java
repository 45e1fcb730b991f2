package com.obtero.hulienet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.server.StubServer;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.URLManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Runs each test against a fresh stub server, at the address the app is set to. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(URI.create(URLManager.BASE_URL).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the step while the server is down, handles its failure, then restarts the server with the same data. */
	protected void whileServerDown(Runnable step) throws Exception {
		JSONObject data = server.store();
		server.stop();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		step.run();
		for (int i = 0; i < 500 && looper.isIdle(); i++)
			Thread.sleep(20);
		looper.idle();
		startServer();
		server.store().putAll(data);
	}

	/** Lets the main looper run until the condition holds, e.g. until the server's answer is handled. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** A button of the photo source popup. */
	public static View popupButton(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** Picks an album image for the head image; returns the crop request that follows. */
	public static Intent cropFromAlbum(Activity main) {
		main.findViewById(R.id.iv_head).performClick();
		popupButton(R.id.usercenter_popwindow_requestalbum_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		return crop;
	}

	/** An image, written where a camera or crop request asks for it (EXTRA_OUTPUT) as those apps do. */
	public static byte[] shoot(Intent request) throws IOException {
		byte[] image = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 };
		Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (out != null)
			Files.write(Paths.get(out.getPath()), image);
		return image;
	}

	/** Stores the seeded account's profile as LoginActivity does after logging in. */
	public static void loginSeeded() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", "zhangsan");
		map.put("email", "zhangsan@example.com");
		map.put("uid", "1");
		map.put("mobile", "13812345678");
		map.put("code", "HL1001");
		InfoSharePreferenceUtil.setPropertys(map);
	}

	/** The next activity that the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
