/*
 * Drives MainActivity after a seeded login and checks what reaches the test server: the member
 * centre fields, logout, avatar upload from a cropped bitmap and from the crop's output file, the
 * camera path after the activity is recreated, the banner pager, late banner answers and the news
 * tile. Helpers build the activity with setup() and switch to the member centre by clicking
 * radio_my. avatar() reads the stored path straight from the server's store.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.fragment.MyInfoFragment;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.URLManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

public class MainActivityTest extends ServerTest {

	/** MainActivity as LoginActivity starts it after logging in the seeded account. */
	private static Activity main() {
		// Logs in before setup() so the activity is created with the seeded account already
		// stored.
		loginSeeded();
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
	}

	/** The member centre tab. */
	private static Activity my() {
		Activity main = main();
		main.findViewById(R.id.radio_my).performClick();
		return main;
	}

	/** The seeded user's avatar as the server stores it. */
	private String avatar() {
		// Reads the first users entry, which these tests take to be the seeded account.
		return server.store().getJSONArray("users").getJSONObject(0).getString("avatars");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void radioMyShowsTheMemberCentre() {
		Activity main = my();
		assertTrue(main.findViewById(R.id.tv_name).isShown());
		assertFalse(main.findViewById(R.id.linear_news).isShown());
		assertEquals("zhangsan", text(main, R.id.tv_name));
		assertEquals("13812345678", text(main, R.id.tv_phone));
		assertEquals("zhangsan@example.com", text(main, R.id.tv_email));
	}

	@Test
	public void logoutClearsUidAndStartsLogin() {
		Activity main = my();
		main.findViewById(R.id.rel_logout).performClick();
		assertNull(InfoSharePreferenceUtil.getproperty("uid"));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void croppedAvatarIsUploaded() throws Exception {
		Activity main = my();
		// Concatenating with "" turns a missing preference into the text "null", so the equals()
		// in the wait below still works. The wait ends once the preference differs from this
		// snapshot.
		String photo = "" + InfoSharePreferenceUtil.getproperty("photo_img");
		Intent crop = cropFromAlbum(main);
		// Answers the crop request with a 150 by 150 bitmap in the "data" extra, the inline way a
		// crop app can return its image.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		waitFor(() -> !photo.equals(InfoSharePreferenceUtil.getproperty("photo_img")));
		String stored = avatar();
		assertTrue(stored.startsWith("upload/"));
		assertEquals(URLManager.BASE_URL + stored, InfoSharePreferenceUtil.getproperty("photo_img"));
	}

	@Test
	public void avatarCroppedIntoItsOutputFileIsUploaded() throws Exception {
		Activity main = my();
		Intent crop = cropFromAlbum(main);
		// the crop app writes the image to the output file and returns no "data"
		byte[] image = shoot(crop);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		waitFor(() -> avatar().startsWith("upload/"));
		// Downloads the stored file and compares it byte for byte with what the crop wrote to the
		// output file.
		assertArrayEquals(image, new URL(URLManager.BASE_URL + avatar()).openStream().readAllBytes());
	}

	@Test
	public void cameraShotSurvivesAProcessRestart() throws Exception {
		loginSeeded();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Activity main = controller.get();
		main.findViewById(R.id.radio_my).performClick();
		main.findViewById(R.id.iv_head).performClick();
		// the camera gets the file Uri as it is, with no media store to turn it into a content Uri
		main.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		popupButton(R.id.usercenter_popwindow_requestcamara_btn).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		shoot(camera.intent);
		Bundle saved = new Bundle();
		controller.pause().stop().saveInstanceState(saved).destroy();
		// a new process starts with the statics unset
		ReflectionHelpers.setStaticField(MyInfoFragment.class, "mPhotoSavaPath", null);
		Activity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		// The result reaches the recreated activity with a null data intent and with the static
		// path cleared. The crop can therefore only start if the photo path was kept in the saved
		// state.
		shadowOf(restored).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		assertEquals("com.android.camera.action.CROP",
				shadowOf(restored).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void bannerPagerHoldsTheServersList() throws Exception {
		Activity main = main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.index_banner_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		// The pager must have one page per entry of the store's banners array.
		assertEquals(server.store().getJSONArray("banners").size(), pager.getAdapter().getCount());
	}

	@Test
	public void bannersAnsweredAfterLeavingAreDropped() throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		synchronized (server) { // the stub answers only once the activity is gone
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
			// idle() runs the create-and-destroy work on the main looper while the server is still
			// held, so no answer can arrive before the activity is gone.
			looper.idle();
		}
		// Polls every 20 ms and fails after 500 rounds, about 10 s, until the late answer posts
		// work to the main looper. The last idle() runs that work against the destroyed activity,
		// and the test fails if it throws.
		for (int i = 0; looper.isIdle(); i++) {
			assertTrue("no answer", i < 500);
			Thread.sleep(20);
		}
		looper.idle();
	}

	@Test
	public void newsTileOpensTheNewsPage() {
		Activity main = main();
		main.findViewById(R.id.linear_news).performClick();
		Intent intent = nextStarted();
		assertEquals(URLManager.NEWS_URL, intent.getStringExtra("url"));
		assertEquals("英才资讯", intent.getStringExtra("title"));
		// Builds the web screen from the tile's own intent, so the extras are checked as the
		// screen reads them.
		Activity web = Robolectric.buildActivity(WebViewActivitys.class, intent).setup().get();
		assertEquals(URLManager.NEWS_URL, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals("英才资讯", text(web, R.id.tv_title));
		assertEquals(View.GONE, web.findViewById(R.id.btn_pay).getVisibility());
	}
}
