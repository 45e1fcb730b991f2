/*
 * Registers a new account through the screen the login screen starts for a result. The test hands
 * RegisterActivity's result back to that login screen by hand. It checks that a malformed email is
 * refused on the spot. A valid form must add a second user to the store, store its uid, and start
 * MainActivity flagged as coming from registration. That MainActivity then opens the resume list
 * after a delay.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.LauncherTest;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterActivityTest extends ServerTest {

	/**
	 * Kept in fields so the success test can deliver the result to the same login screen and
	 * request.
	 */
	private Activity login;
	private ShadowActivity.IntentForResult request;

	/** Login's 注册 opens the form for result 0x11; fills it and submits. */
	private Activity register(String email) throws Exception {
		login = LauncherTest.launch();
		login.findViewById(R.id.tv_register).performClick();
		request = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(0x11, request.requestCode);
		Activity reg = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();
		set(reg, R.id.et_username, "lisi");
		set(reg, R.id.et_email, email);
		set(reg, R.id.et_phone, "13900001111");
		set(reg, R.id.et_password, "abc123");
		set(reg, R.id.et_confirm_password, "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		return reg;
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void badEmailIsRefused() throws Exception {
		Activity reg = register("lisi@example");
		// The refusal toast is checked with no wait, so the email check happens before any
		// request.
		assertEquals("邮箱不能为空或者格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void goodFormEndsLoggedInWithTheResumeList() throws Exception {
		Activity reg = register("lisi@example.com");
		waitFor(reg::isFinishing);
		// Index 1 is the new user, after the seeded one at 0.
		JSONObject user = server.store().getJSONArray("users").getJSONObject(1);
		assertEquals("lisi@example.com", user.getString("email"));
		// Passes the form's own result code and intent back to the login screen under the original
		// request.
		shadowOf(login).receiveResult(request.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		waitFor(login::isFinishing);
		assertEquals(user.getString("uid"), InfoSharePreferenceUtil.getproperty("uid"));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isfrom_regist", false));

		Robolectric.buildActivity(MainActivity.class, main).setup();
		// Advances the main looper clock by two seconds so a delayed start of the resume list
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MyResumeListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
