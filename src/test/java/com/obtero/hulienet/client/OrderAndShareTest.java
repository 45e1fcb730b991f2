/*
 * Follows the campaign, VIP purchase, payment and order flows end to end against the test server.
 * Robolectric's WebView runs no JavaScript, so payOnPage checks the loaded URL and taps pay. It
 * then plays the page's side: it fetches the page over HTTP, rebuilds the product JSON from its
 * checked input and act value, and passes that to the JavaScript interface. The order form's city
 * comes from two picker screens whose final choice returns through onNewIntent. Order state is
 * read from and changed in the server's store, and lists are compared as sorted row strings.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.model.OrderInfo;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The campaign (share, hotline, gift order), the VIP purchase, payment and my orders. */
public class OrderAndShareTest extends ServerTest {

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent intent) throws Exception {
		// Loads the class named in the intent's component, so any started screen can be built from
		// the intent that started it.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	/** Clicks the view and builds the screen it starts, with the intent it built. */
	private static <T extends Activity> T open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return build(nextStarted());
	}

	private static Intent started() throws Exception {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled. The wait stops at the
		// first non-null one, for screens started only after an answer arrives.
		waitFor(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** Clicks the view showing the text, or its nearest clickable parent (a layout's onClick). */
	private static void clickText(Activity a, String text) {
		ArrayList<View> views = new ArrayList<View>();
		// Finds every view under the decor view whose text matches, then walks up each parent
		// chain to the first clickable view, because some buttons are layouts whose text sits in a
		// child. Only the first hit is clicked, and nothing happens when no view matches.
		a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : views)
			for (Object p = v; p instanceof View; p = ((View) p).getParent())
				if (((View) p).isClickable()) {
					((View) p).performClick();
					return;
				}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Home after logging in; tab 1 is the member centre. */
	private static Activity main(boolean memberCentre) {
		loginSeeded();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (memberCentre)
			main.findViewById(R.id.radio_my).performClick();
		return main;
	}

	private static ActivityShareActivity campaign() throws Exception {
		loginSeeded();
		return build(new Intent(RuntimeEnvironment.getApplication(), ActivityShareActivity.class));
	}

	private static String http(String url, String form) throws Exception {
		// Sets doOutput only when a form is given, which makes HttpURLConnection send a POST;
		// otherwise the request is a GET. The \A delimiter makes Scanner return the whole body as
		// one token, and an empty body makes next() throw.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** What the page's azGetProductId() passes: its checked product, as JSON.stringify writes it. */
	private static String pageJson(String url) throws Exception {
		String page = http(url, null);
		// The pattern needs value, data-price and checked in that order on the checked input, and
		// act in single quotes. The JSON is rebuilt by hand with all three values as strings.
		Matcher product = Pattern.compile("value=\"([^\"]*)\" data-price=\"([^\"]*)\" checked").matcher(page);
		Matcher act = Pattern.compile("act:'(\\d+)'").matcher(page);
		assertTrue(product.find() && act.find());
		return "{\"id\":\"" + product.group(1) + "\",\"price\":\"" + product.group(2) + "\",\"act\":\""
				+ act.group(1) + "\"}";
	}

	/** Checks the page loaded, taps the pay button and plays the page's part in the bridge. */
	private static void payOnPage(WebViewActivitys web, String url) throws Exception {
		WebView view = (WebView) web.findViewById(R.id.webView1);
		// The page must have loaded first. The pay tap only asks the page through a javascript:
		// URL, so the test then calls setProductId itself with what the page would send.
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		web.findViewById(R.id.btn_pay).performClick();
		assertEquals("javascript:azGetProductId()", shadowOf(view).getLastLoadedUrl());
		((WebViewActivitys.JsInterface) shadowOf(view).getJavascriptInterface("myObject"))
				.setProductId(pageJson(url));
	}

	private static WebViewActivitys campaignDetails() throws Exception {
		return open(campaign(), R.id.rel_activity_details);
	}

	/** Member centre → 个人会员购买 → the page's product; returns the PayActivity intent. */
	private static Intent buyVip() throws Exception {
		// The buy-VIP link must open the web screen on BUY_VIP_URL. The PayActivity intent is
		// polled with started() because it comes after the order request.
		payOnPage(open(main(true), R.id.rel_buy_vip), URLManager.BUY_VIP_URL);
		return started();
	}

	private JSONObject lastOrder() {
		// The newest order is the last array entry. An empty orders array makes this throw.
		JSONArray orders = server.store().getJSONArray("orders");
		return orders.getJSONObject(orders.size() - 1);
	}

	/** The order form's city picker: province, then city, answered through onNewIntent. */
	private static void pickCity(ActivityController<SubmitOrderActivity> form, String province, String city)
			throws Exception {
		((View) form.get().findViewById(R.id.province_city_text).getParent()).performClick();
		pick(build(nextStarted()), province);
		pick(build(nextStarted()), city);
		form.newIntent(nextStarted());
	}

	private static void pick(Activity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.city_list);
		// Clicks every item whose name matches, so a duplicate name would be clicked twice.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(((SimpleData) list.getAdapter().getItem(i)).getName()))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void campaignPageOpensFromHomeAndMemberCentre() throws Exception {
		Activity main = main(false);
		ActivityShareActivity share = open(main, R.id.linear_activity_share);
		assertEquals("活动分享", share.tvTitle.getText().toString());
		main.findViewById(R.id.radio_my).performClick();
		main.findViewById(R.id.rel_my_activity).performClick();
		assertEquals(ActivityShareActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void campaignDetailsShowTheActivityPage() throws Exception {
		WebViewActivitys web = campaignDetails();
		assertEquals("活动详情", web.tvTitle.getText().toString());
		assertEquals(URLManager.ACTIVITY_URL, shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals("前去付邮费", text(web, R.id.btn_pay));
	}

	@Test
	public void giftOrderRefusesAProvinceWithoutDeliveryThenCreatesTheOrder() throws Exception {
		payOnPage(campaignDetails(), URLManager.ACTIVITY_URL);
		// Built through a controller rather than build(), so pickCity can deliver the picker's
		// answer through newIntent().
		ActivityController<SubmitOrderActivity> form = Robolectric.buildActivity(SubmitOrderActivity.class, started())
				.setup();
		SubmitOrderActivity a = form.get();
		((EditText) a.findViewById(R.id.name_et)).setText("李四");
		((EditText) a.findViewById(R.id.phone_et)).setText("13900001111");
		((EditText) a.findViewById(R.id.address_et)).setText("天河路1号");
		((EditText) a.findViewById(R.id.zipcode_et)).setText("510000");
		pickCity(form, "西藏", "拉萨");
		clickText(a, "提交订单");
		// The refusal toast is checked right after the click with no wait, so the province check
		// happens before any request.
		assertEquals("暂不支持快递到西藏,请选择其他城市", ShadowToast.getTextOfLatestToast());

		pickCity(form, "广东", "广州");
		assertEquals("广东-广州", text(a, R.id.province_city_text));
		// Re-picking replaces the first choice. The postage shown here comes back below as the
		// price extra "10".
		assertEquals("10元", text(a, R.id.money_text));
		clickText(a, "提交订单");
		Intent pay = started();
		JSONObject order = lastOrder();
		// Exactly one order exists, so the refused submit created none.
		assertEquals(1, server.store().getJSONArray("orders").size());
		assertEquals("4", order.getString("pid"));
		// The address joins province, city and street with no separators, then adds receiver,
		// phone and zip code.
		assertEquals("广东广州天河路1号,李四收,电话13900001111,邮编510000", order.getString("address"));
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.getString("id"), pay.getStringExtra("oid"));
		assertEquals("10", pay.getStringExtra("price"));
		assertEquals("2", pay.getStringExtra("act"));
	}

	@Test
	public void vipProductIsOrderedAndPaymentOpens() throws Exception {
		Intent pay = buyVip();
		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject order = lastOrder();
		assertEquals("1", order.getString("pid"));
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.getString("id"), pay.getStringExtra("oid"));
		assertEquals("30.00", pay.getStringExtra("price"));
		assertEquals("1", pay.getStringExtra("act"));
	}

	@Test
	public void payStaysUnpaidUntilTheServerHasThePayment() throws Exception {
		PayActivity pay = build(buyVip());
		assertEquals("￥30.00", text(pay, R.id.money_text));
		assertEquals(View.GONE, pay.findViewById(R.id.tips_text).getVisibility());
		clickText(pay, "支付宝支付");
		waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		// Until markPaid the server reports the order unpaid, so the screen stays open and
		// pay_status stays "0".
		assertEquals("0", lastOrder().getString("pay_status"));

		server.markPaid(pay.getIntent().getStringExtra("oid"));
		// markPaid changes only the server's record. The second tap must read that state and
		// finish the screen.
		clickText(pay, "支付宝支付");
		waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	/** Title, price, pay state and shipping state of each row. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		int first = list.getHeaderViewsCount();
		// Joins four texts for each data row, skipping headers and footers, and sorts the result
		// so the comparison does not depend on the order the server returns.
		for (int i = first; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.order_title_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.pay_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.pay_status_text)).getText() + " "
					+ ((TextView) row.findViewById(R.id.goods_receipt_text)).getText());
		}
		Collections.sort(rows);
		return rows;
	}

	@Test
	public void myOrdersShowPayAndShippingStateAndALongPressDeletes() throws Exception {
		// Creates two orders over HTTP before the screen opens: a VIP order whose id comes back in
		// "data", and a gift order with postage. Only the VIP order is marked paid.
		String vip = JSON.parseObject(http(URLManager.GET_ORDER_URL, "uid=1&act=1&pid=1")).getString("data");
		http(URLManager.GET_ORDER_URL, "uid=1&act=2&pid=4&postage=10&address=" + URLEncoder.encode("广东广州天河路1号", "UTF-8"));
		server.markPaid(vip);
		MyOrderActivity orders = open(campaign(), R.id.rel_my_order);
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		waitFor(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("月度会员 30.00元 已付款 未发货", "求职大礼包 10元 未付款 未发货"), rows(list));

		// Sorting hides the adapter order, so the gift row's position is found by scanning titles
		// from the first data position.
		int gift = list.getHeaderViewsCount();
		while (!"求职大礼包".equals(((OrderInfo) list.getAdapter().getItem(gift)).getTitle()))
			gift++;
		list.getOnItemLongClickListener().onItemLongClick(list, null, gift, gift);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除这条记录吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("月度会员 30.00元 已付款 未发货"), rows(list));
		// The remaining order is the VIP one, both on screen and in the store.
		assertEquals(vip, lastOrder().getString("id"));
		assertEquals(1, server.store().getJSONArray("orders").size());
		// ten copies of it: eleven orders, one page and one row
		for (int i = 0; i < 10; i++)
			server.store().getJSONArray("orders").add(lastOrder().clone().fluentPut("id", "" + (10 + i)));
		orders.onPullDownToRefresh(null);
		waitFor(() -> rows(list).size() == 10);
		// Same paging check as the blacklist: a pull-up while the server is down, then one that
		// must bring the eleventh row.
		whileServerDown(() -> orders.onPullUpToRefresh(null));
		orders.onPullUpToRefresh(null);
		waitFor(() -> rows(list).size() == 11);
	}

	@Test
	public void sharingToWeChatSendsTheReferralCodeAndLink() throws Exception {
		campaign().findViewById(R.id.rel_share_to_friend).performClick();
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gv_share);
		// Grid position 1 must be the platform whose label is checked. Clicking it must dismiss
		// the dialog and start a chooser wrapping an ACTION_SEND.
		View weixin = grid.getAdapter().getView(1, null, grid);
		assertEquals("微信", ((TextView) weixin.findViewById(R.id.tv_platform_name)).getText().toString());
		grid.performItemClick(weixin, 1, 1);
		assertFalse(dialog.isShowing());
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("分享码HL1001"));
		// The shared text must contain the referral code and end with a space, DOWNLOAD_URL and
		// that code.
		assertTrue(text, text.endsWith(" " + URLManager.DOWNLOAD_URL + "HL1001"));
	}

	@Test
	public void confirmingTheHotlineDials() throws Exception {
		clickText(campaign(), "拨打活动咨询电话");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打活动咨询电话吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dial intent is polled with started() because it is checked only after the positive
		// button is pressed.
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0000-00000000", dial.getDataString());
	}
}
