/*
 * Covers the member's list screens against the test server. Each test creates a record through the
 * job details screen or straight in the server store, then opens the list from the home or
 * member-centre tab. It reads rows by rendering adapter views and checks paging, opening and
 * confirmed deletion both on screen and in the store. Row helpers skip the pull-to-refresh list's
 * header views, so index 0 is the first data row.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The member's lists: applications, favourites, blacklist and HR letters. */
public class MyListsTest extends ServerTest {

	/** Home after logging in; tab 1 is the member centre. */
	private static Activity main(boolean memberCentre) {
		loginSeeded();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (memberCentre)
			main.findViewById(R.id.radio_my).performClick();
		return main;
	}

	/** Clicks the view and builds the screen it starts, with the intent it built. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from, int id) throws Exception {
		// Takes the intent from the started queue and loads the activity class from its component
		// name, so the built screen matches whatever class the click chose.
		from.findViewById(id).performClick();
		Intent intent = nextStarted();
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	/** Job 1 (Java工程师 at company 1) as a job list opens it. */
	private static JobDetailsActivity details() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class)
				.putExtra("id", "1").putExtra("company_id", "1");
		return Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
	}

	private static ListView list(Activity a) {
		// The adapter, headers and listeners belong to the inner ListView of the
		// PullToRefreshListView, not to the wrapper.
		return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
	}

	private static View row(Activity a, int index) {
		ListView list = list(a);
		// Adapter positions include header views, so index 0 maps to position
		// getHeaderViewsCount(). Passing a null convertView makes the adapter build a fresh row.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/** The text of one view of every row, as the list shows it. */
	private static List<String> rows(Activity a, int textId) {
		ListView list = list(a);
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		// Counts only data rows, the adapter count minus headers and footers. For example, 1
		// header, 10 items and 1 footer give 10.
		for (int i = 0; i < adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++)
			texts.add(((TextView) row(a, i).findViewById(textId)).getText().toString());
		return texts;
	}

	private static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Long-presses the row and answers the confirmation with the given button. */
	private static void longPress(Activity a, int index, int button) {
		ListView list = list(a);
		// Position and id are both the header-adjusted position. The listener is called directly,
		// and the latest dialog must be the delete confirmation before the chosen button is
		// pressed.
		int position = index + list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, row(a, index), position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除这条记录吗?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
	}

	private List<String> stored(String name, String key) {
		List<String> values = new ArrayList<String>();
		// Collects one field from every entry of a named store array, in stored order.
		for (Object item : server.store().getJSONArray(name))
			values.add(((JSONObject) item).getString(key));
		return values;
	}

	/** Row 0 is job 1: a tap opens its details; a confirmed long press deletes it here and on the server. */
	private void openAndDeleteFirstRow(Activity a, String storeName) throws Exception {
		ListView list = list(a);
		// A tap at the header-adjusted position must start job details with id and company_id both
		// "1".
		list.performItemClick(row(a, 0), list.getHeaderViewsCount(), 0);
		Intent details = nextStarted();
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("id"));
		assertEquals("1", details.getStringExtra("company_id"));
		// Remembers the row count so the wait below ends only once exactly one row is gone.
		int count = rows(a, R.id.tv_work_type).size();
		longPress(a, 0, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(a, R.id.tv_work_type).size() == count - 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(!rows(a, R.id.tv_work_type).contains("Java工程师"));
		// The server array must no longer hold any entry whose jobs_id is "1".
		assertTrue(!stored(storeName, "jobs_id").contains("1"));
	}

	@Test
	public void anApplicationIsListedPagedOpenedAndDeleted() throws Exception {
		loginSeeded();
		details().findViewById(R.id.apply_btn).performClick();
		ListView resumes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		waitFor(() -> resumes.getAdapter() != null);
		// Applying needs a resume picked from the dialog that the apply button shows. Position 0
		// picks the first one once its adapter is set.
		resumes.performItemClick(null, 0, 0);
		waitForToast("成功申请1个职位");
		// nine older applications on top of the seeded one: eleven, one page and one row
		JSONArray applies = server.store().getJSONArray("applies");
		for (int i = 0; i < 9; i++)
			applies.add(new JSONObject().fluentPut("did", "" + (10 + i)).fluentPut("uid", "1").fluentPut("rid", "1")
					.fluentPut("jobs_id", "3").fluentPut("apply_addtime", "1700000000"));
		MyApplyActivity apply = open(main(false), R.id.linear_my_apply);
		// The first page shows ten rows with job 1 first. The pull-up must then fetch the
		// eleventh.
		waitFor(() -> rows(apply, R.id.tv_work_type).size() == 10);
		assertEquals("Java工程师", rows(apply, R.id.tv_work_type).get(0));
		assertEquals("南京云帆软件有限公司", rows(apply, R.id.tv_company).get(0));
		apply.onPullUpToRefresh(null);
		waitFor(() -> rows(apply, R.id.tv_work_type).size() == 11);
		openAndDeleteFirstRow(apply, "applies");
	}

	@Test
	public void aFavouriteIsListedOpenedAndDeleted() throws Exception {
		loginSeeded();
		details().findViewById(R.id.attention_btn).performClick();
		waitForToast("收藏成功");
		ImageButton star = (ImageButton) details().findViewById(R.id.collect_ib);
		// A second details screen is built to check that its star shows the collected drawable
		// once its state arrives.
		waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect);
		MyCollectActivity collect = open(main(true), R.id.rel_my_collect);
		waitFor(() -> rows(collect, R.id.tv_work_type).equals(Arrays.asList("Java工程师", "Android工程师")));
		openAndDeleteFirstRow(collect, "favorites");
	}

	@Test
	public void aBlacklistedCompanyIsListedAndRemoved() throws Exception {
		loginSeeded();
		details().findViewById(R.id.black_list_btn).performClick();
		waitForToast("已加入黑名单");
		MyForbiddonActivity black = open(main(true), R.id.rel_forbiddon);
		waitFor(() -> rows(black, R.id.company_text).equals(Arrays.asList("南京云帆软件有限公司")));
		assertEquals("鼓楼区中山北路88号", rows(black, R.id.address_text).get(0));
		// Removal here uses the row's own cancle button, not a long press with a confirmation.
		row(black, 0).findViewById(R.id.cancle).performClick();
		waitFor(() -> rows(black, R.id.company_text).isEmpty());
		assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().getJSONArray("blacklist").isEmpty());
		// eleven entries: one page and one row
		for (int i = 0; i < 11; i++)
			server.store().getJSONArray("blacklist").add(new JSONObject().fluentPut("did", "" + (10 + i))
					.fluentPut("uid", "1").fluentPut("company_id", "2").fluentPut("addtime", "1700000000"));
		// The pull-down reloads page one. The pull-up inside whileServerDown comes first, and the
		// next pull-up must still take the count from ten to eleven, so that failed attempt must
		// not skip the second page.
		black.onPullDownToRefresh(null);
		waitFor(() -> rows(black, R.id.company_text).size() == 10);
		whileServerDown(() -> black.onPullUpToRefresh(null));
		black.onPullUpToRefresh(null);
		waitFor(() -> rows(black, R.id.company_text).size() == 11);
	}

	@Test
	public void hrLettersAreListedAndOneIsDeletedOnlyWhenConfirmed() throws Exception {
		// main(false) performs the seeded login itself, so this test needs no separate loginSeeded
		// call.
		HrMessageActivity hr = open(main(false), R.id.linear_email);
		waitFor(() -> rows(hr, R.id.tv_work_type).equals(Arrays.asList("Java工程师", "前端工程师")));
		assertEquals("南京云帆软件有限公司", rows(hr, R.id.tv_company).get(0));
		assertTrue(rows(hr, R.id.tv_desc).get(0).contains("6月22日下午2点"));
		longPress(hr, 0, DialogInterface.BUTTON_NEGATIVE);
		// A cancelled delete gives nothing to wait for, so the test sleeps and drains the main
		// looper before checking that both rows and both store entries remain.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(hr, R.id.tv_work_type).size());
		assertEquals(Arrays.asList("1", "2"), stored("interviews", "did"));
		// Confirming removes row 0. Since "1" is the did left in the store, row 0 maps to the
		// entry with did "2".
		longPress(hr, 0, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(hr, R.id.tv_work_type).equals(Arrays.asList("前端工程师")));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1"), stored("interviews", "did"));
	}
}
