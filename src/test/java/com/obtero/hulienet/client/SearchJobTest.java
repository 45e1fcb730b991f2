package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.db.DBHelper;
import com.obtero.hulienet.model.JobInfo;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.widget.MyLetterListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchJobTest extends ServerTest {


	/**
	 * setup() runs the whole create, start and resume sequence, so the returned activity already
	 * has its views and has begun any loading it starts on creation.
	 */
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Returns the controller rather than the activity so that a test can later deliver another
	 * intent to this same screen with newIntent.
	 */
	private static ActivityController<SearchJobActivity> searchScreen() {
		return Robolectric.buildActivity(SearchJobActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchJobActivity.class)).setup();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps the row whose SimpleData is called name. */
	private static void pick(ListView list, String name) {
		// Items are matched by SimpleData.getName. The click is given a freshly built row view,
		// because nothing here lays the list out on a screen.
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(((SimpleData) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// A name that no row carries fails the test with that name as the message.
		fail(name);
	}

	private static ListView jobList(Activity a) {
		// The pull-to-refresh widget wraps the real ListView. Positions in that inner list include
		// header views, which is why rows and the apply test skip or offset past them.
		return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
	}

	/** What each job row shows: "job place | education". */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only JobInfo items are job rows; header and footer positions hold other items and
			// are skipped.
			if (list.getItemAtPosition(i) instanceof JobInfo) {
				View v = list.getAdapter().getView(i, null, list);
				// Only a space is added between the work type and the address, and nothing between
				// the address and the education. The " | " the assertions look for must therefore
				// come from the views' own text.
				rows.add(text(v, R.id.tv_work_type) + " " + text(v, R.id.tv_company_address) + text(v, R.id.tv_education));
			}
		}
		return rows;
	}

	/** 搜索 with nothing picked, then the results screen. */
	private static SearchJobResultActivity results() throws Exception {
		// Searches with nothing picked, then waits for a full first page of ten rows, so the
		// seeded data must hold at least ten jobs.
		searchScreen().get().findViewById(R.id.btn_search).performClick();
		SearchJobResultActivity result = start(SearchJobResultActivity.class, nextStarted());
		waitFor(() -> rows(jobList(result)).size() == 10);
		return result;
	}

	@Test
	public void keywordAndCityFindOnlyMatchingJobsAndPullUpBringsTheNextPage() throws Exception {
		JSONArray jobs = server.store().getJSONArray("jobs");
		// Ten copies of the second seeded job, with ids 100 to 109, push the matches past one page
		// of ten. The final check that every row matches the keyword and city relies on that job
		// matching both.
		for (int i = 0; i < 10; i++) {
			JSONObject copy = jobs.getJSONObject(1).clone();
			copy.put("id", String.valueOf(100 + i));
			jobs.add(copy);
		}
		ActivityController<SearchJobActivity> search = searchScreen();
		((EditText) search.get().findViewById(R.id.et_keywords)).setText("工程师");
		search.get().findViewById(R.id.rel_location).performClick();
		// Tapping the location field starts the province picker, and picking a province starts the
		// city picker.
		pick((ListView) start(SelectProvinceActivity.class, nextStarted()).findViewById(R.id.city_list), "江苏");
		pick((ListView) start(SelectCityActivity.class, nextStarted()).findViewById(R.id.city_list), "南京");
		// Picking a city starts the search screen again instead of returning a result. The intent
		// is handed to the existing screen with newIntent, which is how tv_location becomes
		// "江苏/南京".
		search.newIntent(nextStarted());
		assertEquals("江苏/南京", text(search.get().getWindow().getDecorView(), R.id.tv_location));

		search.get().findViewById(R.id.btn_search).performClick();
		SearchJobResultActivity result = start(SearchJobResultActivity.class, nextStarted());
		ListView list = jobList(result);
		waitFor(() -> rows(list).size() == 10);
		// Calls the pull-up handler directly instead of simulating a drag, which asks for the
		// second page.
		result.onPullUpToRefresh((PullToRefreshListView) result.findViewById(R.id.listview));
		// 13 = the first page of 10 plus 3 more, so the search matches 13 jobs in all and the
		// second page is a partial one.
		waitFor(() -> rows(list).size() == 13);
		for (String row : rows(list))
			assertTrue(row, row.matches(".*工程师 江苏/南京 \\| .*"));
	}

	@Test
	public void jobTypePickerRefusesASixthPickAndTakesPicksWhenReopened() throws Exception {
		SearchJobActivity search = searchScreen().get();
		search.findViewById(R.id.rel_job_type).performClick();
		// The picker is started for a result. The same intent is later passed to receiveResult, so
		// the search screen sees the request it made.
		Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
		SelectWorkTypeActivity picker = start(SelectWorkTypeActivity.class, asked);
		// Five picks fill the limit, and the sixth, (1,0,0), is refused with a toast while the
		// counter stays at 5/5.
		int[][] picks = { { 0, 0, 0 }, { 0, 0, 1 }, { 0, 0, 2 }, { 0, 1, 0 }, { 0, 1, 1 }, { 1, 0, 0 } };
		for (int[] p : picks)
			pickJobType(picker, p[0], p[1], p[2]);
		assertEquals("最多只可选择5个", ShadowToast.getTextOfLatestToast());
		assertEquals("5/5", text(picker.getWindow().getDecorView(), R.id.tv_num));
		picker.ibRight.performClick();
		// The test hands the picker's result code and intent back to the search screen itself,
		// because the two activities were built separately.
		shadowOf(search).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The five names appear in the order they were picked, joined by commas.
		assertEquals("Java工程师,Android工程师,前端工程师,测试工程师,运维工程师",
				text(search.getWindow().getDecorView(), R.id.work_type_text));

		search.findViewById(R.id.rel_job_type).performClick();
		SelectWorkTypeActivity again = start(SelectWorkTypeActivity.class,
				shadowOf(search).getNextStartedActivityForResult().intent);
		pickJobType(again, 1, 0, 0);
		// The reopened picker counts from zero: one pick shows 1/5.
		assertEquals("1/5", text(again.getWindow().getDecorView(), R.id.tv_num));
		pickJobType(again, 0, 0, 0);
		pickJobType(again, 1, 0, 1); // 客户经理, under 销售 like 销售代表, picked and dropped
		pickJobType(again, 1, 0, 1);
		again.ibRight.performClick();
		Intent picked = shadowOf(again).getResultIntent();
		// Picking (1,0,0) then (0,0,0) gives ids 20101 then 10101 and parent ids 201 then 101, in
		// pick order. The twice-tapped (1,0,1) leaves no trace.
		assertEquals("20101,10101 201,101", picked.getStringExtra("id") + " " + picked.getStringExtra("p_id"));
	}

	/** Taps the leaf child of son son of root group, in the nested list the picker shows. */
	private static void pickJobType(SelectWorkTypeActivity picker, int group, int son, int child) {
		ExpandableListView outer = (ExpandableListView) picker.findViewById(R.id.expandableListView1);
		// Each group's first child in the outer list is itself an ExpandableListView. That inner
		// list is built here through the adapter, and the click goes to its child view at (son,
		// child).
		ExpandableListView inner = (ExpandableListView) outer.getExpandableListAdapter().getChildView(group, 0, true,
				null, outer);
		inner.getExpandableListAdapter().getChildView(son, child, false, null, inner).performClick();
	}

	@Test
	public void letterBarSelectsTheFirstCityOfThatLetter() {
		// 淮安 comes after 无锡 in the table, so the rows are not in letter order
		new DBHelper(RuntimeEnvironment.getApplication(), "Hulie.sqlite", null, 1).getWritableDatabase()
				.execSQL("INSERT INTO city VALUES (?, ?, ?, ?)", new Object[] { "205", "淮安", "0", "2" });
		pick((ListView) start(SelectProvinceActivity.class, new Intent().putExtra("type", 15))
				.findViewById(R.id.city_list), "江苏");
		Activity city = start(SelectCityActivity.class, nextStarted());
		MyLetterListView bar = (MyLetterListView) city.findViewById(R.id.cityLetterListView);
		// The bar has 27 equal slots: "#" then A to Z. N is slot 15, index 14, and 14.5/27 of the
		// height puts the touch in the middle of that slot. For a height of 540 that is y = 290.
		float y = bar.getHeight() * 14.5f / 27; // "#", "A"... "N" is the 15th letter
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		ListView list = (ListView) city.findViewById(R.id.city_list);
		// The bar's touch moves the list's selection to the first city under that letter.
		assertEquals("南京", ((SimpleData) list.getItemAtPosition(list.getSelectedItemPosition())).getName());
		// The letter overlay shows the touched letter.
		assertEquals("N", text(city.findViewById(R.id.rel_letter), R.id.tv_letter));
	}

	@Test
	public void aFilterValueNarrowsTheResults() throws Exception {
		SearchJobResultActivity result = results();
		result.findViewById(R.id.linear_search_more).performClick();
		pick((ListView) result.findViewById(R.id.term_listview), "学历要求");
		pick((ListView) result.findViewById(R.id.value_listview), "本科");
		// Picking a value closes the filter panel right away, before the narrowed results arrive.
		assertEquals(View.GONE, result.findViewById(R.id.linear_conditions).getVisibility());
		ListView list = jobList(result);
		// The search is repeated with the education filter, and six jobs carry 本科.
		waitFor(() -> rows(list).size() == 6);
		for (String row : rows(list))
			assertTrue(row, row.endsWith("| 本科"));
		// no company has 20人以下: the empty answer clears the rows
		result.findViewById(R.id.linear_search_more).performClick();
		pick((ListView) result.findViewById(R.id.term_listview), "公司规模");
		pick((ListView) result.findViewById(R.id.value_listview), "20人以下");
		// An empty answer must empty the list, not leave the previous six rows in place.
		waitFor(() -> rows(list).isEmpty());
	}

	@Test
	public void applyNeedsATickAndSendsTheTickedJobsWithTheChosenResume() throws Exception {
		// Logs in as the seeded user, whose id and resume id the assertions below expect to be 1.
		loginSeeded();
		SearchJobResultActivity result = results();
		result.findViewById(R.id.apply_btn).performClick();
		// Applying with nothing ticked is refused on the client with a toast, before any request.
		assertEquals("请至少选择一项职位", ShadowToast.getTextOfLatestToast());

		ListView list = jobList(result);
		for (int row = 0; row < 2; row++) // the newest two: jobs 1 and 2
			list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.cb_checked)
					.performClick();
		result.findViewById(R.id.apply_btn).performClick();
		ListView resumes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// The resume list in the dialog loads asynchronously, so its adapter appears later.
		waitFor(() -> resumes.getAdapter() != null);
		resumes.performItemClick(resumes.getAdapter().getView(0, null, resumes), 0, 0);
		waitFor(() -> "成功申请2个职位".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray applies = server.store().getJSONArray("applies");
		// 3 = one seeded application plus the two just sent. Entries 1 and 2 follow the tick
		// order, jobs 1 then 2, both with user 1 and resume 1.
		assertEquals(3, applies.size());
		for (int i = 1; i < 3; i++)
			assertEquals("1 1 " + i, applies.getJSONObject(i).get("uid") + " " + applies.getJSONObject(i).get("rid")
					+ " " + applies.getJSONObject(i).get("jobs_id"));
	}
}
