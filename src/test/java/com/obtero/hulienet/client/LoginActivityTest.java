/*
 * Drives the login screen against the test server. A bad password must show the server's tip as a
 * toast, and good credentials must store uid 1 and start MainActivity.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.obtero.hulienet.LauncherTest;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

	/**
	 * Sets both fields before the click so the submitted form carries them. The returned activity
	 * lets a caller wait for it to finish.
	 */
	private Activity logIn(String name, String password) throws Exception {
		Activity login = LauncherTest.launch();
		((EditText) login.findViewById(R.id.et_username)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void wrongPasswordShowsTheServersTips() throws Exception {
		logIn("zhangsan", "bad");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodCredentialsStoreUidAndStartMain() throws Exception {
		Activity login = logIn("zhangsan", "123456");
		waitFor(() -> login.isFinishing());
		assertEquals("1", InfoSharePreferenceUtil.getproperty("uid"));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
