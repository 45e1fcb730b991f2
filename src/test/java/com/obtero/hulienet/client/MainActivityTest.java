package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.URLManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends ServerTest {

	/** MainActivity as LoginActivity starts it after logging in the seeded account. */
	private static Activity main() {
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
		String photo = "" + InfoSharePreferenceUtil.getproperty("photo_img");
		main.findViewById(R.id.iv_head).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.usercenter_popwindow_requestalbum_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		waitFor(() -> !photo.equals(InfoSharePreferenceUtil.getproperty("photo_img")));
		String stored = server.store().getJSONArray("users").getJSONObject(0).getString("avatars");
		assertTrue(stored.startsWith("upload/"));
		assertEquals(URLManager.BASE_URL + stored, InfoSharePreferenceUtil.getproperty("photo_img"));
	}

	@Test
	public void bannerPagerHoldsTheServersList() throws Exception {
		Activity main = main();
		ViewPager pager = (ViewPager) main.findViewById(R.id.index_banner_viewpager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(server.store().getJSONArray("banners").size(), pager.getAdapter().getCount());
	}

	@Test
	public void newsTileOpensTheNewsPage() {
		Activity main = main();
		main.findViewById(R.id.linear_news).performClick();
		Intent intent = nextStarted();
		assertEquals(URLManager.NEWS_URL, intent.getStringExtra("url"));
		assertEquals("英才资讯", intent.getStringExtra("title"));
		Activity web = Robolectric.buildActivity(WebViewActivitys.class, intent).setup().get();
		assertEquals(URLManager.NEWS_URL, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals("英才资讯", text(web, R.id.tv_title));
		assertEquals(View.GONE, web.findViewById(R.id.btn_pay).getVisibility());
	}
}
