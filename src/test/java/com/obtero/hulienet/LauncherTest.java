/*
 * Starts the app through the launcher intent, so the test follows whichever activity the manifest
 * marks as launcher. It then checks that tapping login with an empty user name shows a toast and
 * opens no dialog.
 */
package com.obtero.hulienet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app as Android starts it: the manifest's launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** Starts the app the way the launcher does and returns its first screen. */
	public static Activity launch() throws Exception {
		// Limiting the package makes resolution pick this app's launcher activity and not another
		// installed app's.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// Setting the component makes the intent match what the system would deliver on a real
		// launch.
		main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		// setup drives the activity through create, start and resume, so its views exist before
		// the test clicks.
		return Robolectric.buildActivity(cls, main).setup().get();
	}

	@Test
	public void emptyUserNameIsRefusedWithoutARequest() throws Exception {
		Activity login = launch();
		((Button) login.findViewById(R.id.btn_login)).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// No dialog means the waiting dialog never appeared, which is the sign that no request was
		// sent.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
