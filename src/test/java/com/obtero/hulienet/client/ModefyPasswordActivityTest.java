/*
 * Reaches the password reset screen from the login screen's forgot-password link. It submits a
 * user name with its matching email and expects the screen to finish with a success toast.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obtero.hulienet.LauncherTest;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModefyPasswordActivityTest extends ServerTest {

	@Test
	public void matchingNameAndEmailFinishes() throws Exception {
		Activity login = LauncherTest.launch();
		login.findViewById(R.id.tv_forget_password).performClick();
		Activity screen = Robolectric.buildActivity(ModefyPasswordActivity.class, nextStarted()).setup().get();
		EditText email = (EditText) screen.findViewById(R.id.et_email);
		((EditText) screen.findViewById(R.id.et_username)).setText("zhangsan");
		email.setText("zhangsan@example.com");
		ViewGroup form = (ViewGroup) email.getParent();
		// The submit view has no id, so the test clicks the sibling right after the email field.
		// Reordering that layout would break this lookup.
		form.getChildAt(form.indexOfChild(email) + 1).performClick(); // 提交 (android:onClick="submit")
		waitFor(screen::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}
}
