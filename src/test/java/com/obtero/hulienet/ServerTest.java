package com.obtero.hulienet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.server.StubServer;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.URLManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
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
