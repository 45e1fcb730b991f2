/*
 * Tests the education and work-experience sections of a resume, the preview, and the resume list's
 * delete, refresh and open/private actions, against the stub server from ServerTest. Each screen
 * is opened from a parcelled copy of the intent that started it. answer returns a finished
 * screen's result to its parent, also copied through a parcel. Forms are filled through the
 * dialogs and pickers they open, each submit waits for the toast its step should give, and
 * assertions compare the screens with the JSON the server stores.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.model.EducationInfo;
import com.obtero.hulienet.model.WorkExperienceInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The sections of a saved resume, and the actions of the resume list. */
public class ResumeSectionsTest extends ServerTest {

	@Before
	public void logIn() {
		// Runs before each test, so every test starts from the state loginSeeded sets up.
		loginSeeded();
	}

	/** The intent as Android hands it over: through a Parcel, so no object is shared between screens. */
	private static Intent parcel(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		// The parcel is read before it is recycled, so the copy no longer depends on it.
		p.recycle();
		return copy;
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// The screen gets a copy, never the recorded intent itself; setup then runs create, start
		// and resume.
		return Robolectric.buildActivity(cls, parcel(intent)).setup().get();
	}

	/** Hands the result of {@code to}, started by {@code from} with {@code started}, back to {@code from}. */
	private static void answer(Activity from, IntentForResult started, Activity to) {
		// A screen that refused its input does not finish, so the test fails here rather than
		// passing on an empty result.
		assertTrue(to.isFinishing());
		// started.intent carries the request the parent made, and the result intent is also copied
		// through a parcel, so the parent sees serialized extras as on a device.
		shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(),
				parcel(shadowOf(to).getResultIntent()));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String expected) throws Exception {
		// This polls until the latest toast equals the expected text; a different toast keeps the
		// wait going.
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks a field, types into the text dialog it opens and confirms. */
	private static void type(Activity a, int field, String content) {
		a.findViewById(field).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_content)).setText(content);
		d.findViewById(R.id.btn_ok).performClick();
	}

	/** Clicks a date field, types year and month into the wheels of the date dialog and confirms. */
	private static void date(Activity a, int field, int year, int month) throws Exception {
		a.findViewById(field).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Only year and month are typed; the day wheel keeps its current value.
		wheel(d.findViewById(net.simonvt.numberpicker.R.id.year), year);
		wheel(d.findViewById(net.simonvt.numberpicker.R.id.month), month);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the dialog has closed, so the field shows the date before the next step
		// reads it.
		waitFor(() -> !d.isShowing());
	}

	/** As a tap on a wheel's middle number opens its text for typing, and leaving it takes the value. */
	private static void wheel(View picker, int value) {
		EditText input = (EditText) picker.findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input);
		// The input is made visible and focused so that clearFocus is a real loss of focus, which
		// is when the picker takes the typed value.
		input.setVisibility(View.VISIBLE);
		input.requestFocus();
		input.setText(String.valueOf(value));
		input.clearFocus();
	}

	/** Submits through the title button and expects the toast. */
	private static void submit(Activity a, String toast) throws Exception {
		// Resetting first means an earlier toast with the same text cannot satisfy the wait, for
		// example two submits in a row.
		ShadowToast.reset();
		a.findViewById(R.id.btn_right).performClick();
		toast(toast);
	}

	/** EditResumeActivity as the resume list's 编辑 starts it, with the detail loaded. */
	private EditResumeActivity editSeededResume() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditResumeActivity.class);
		intent.putExtra("id", "1");
		// Type 2 with id 1 is how the edit action opens the seeded resume; the wait on the title
		// shows its detail has loaded.
		intent.putExtra("type", 2);
		EditResumeActivity edit = open(EditResumeActivity.class, intent);
		waitFor(() -> "Java开发简历".equals(text(edit, R.id.tv_resume_name)));
		return edit;
	}

	private JSONArray stored(String key) {
		// The arrays are read from the first stored resume, so this is the seeded one only while
		// it stays first in the store.
		return storedResume().getJSONArray(key);
	}

	/** The row texts of a list screen. */
	private static String row(ListView lv, int pos, int id) {
		// Each call draws a new row with a null convert view, so the text reflects the adapter's
		// current data.
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

	/** EditResumeActivity as 创建简历 starts it, once the new resume is named. */
	private static EditResumeActivity newResume() throws Exception {
		EditResumeActivity edit = open(EditResumeActivity.class, new Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), EditResumeActivity.class).putExtra("type", 1));
		// type confirms the name dialog, and the wait on the save toast shows the new resume now
		// exists on the server.
		type(edit, R.id.rel_edit, "销售简历");
		toast("简历名称保存成功");
		return edit;
	}

	/** Adds an entry through 添加: each missing field is refused in turn, then it is submitted. */
	private static void addEducation(EdcationListActivity list, String school, String major) throws Exception {
		list.findViewById(R.id.btn_right).performClick();
		IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		EducationAddActivity add = open(EducationAddActivity.class, started.intent);
		// Each submit is refused with the message for the first field still missing: school,
		// start, end, major, then degree. The steps must follow that order.
		submit(add, "请填写院校名称");
		type(add, R.id.rel_university, school);
		submit(add, "请选择入学时间");
		date(add, R.id.rel_begin, 2011, 9);
		// The chosen date is shown as year-month, without a day.
		assertEquals("2011-9", text(add, R.id.tv_begin));
		submit(add, "请选择毕业时间");
		date(add, R.id.rel_end, 2014, 6);
		submit(add, "请选择专业");
		type(add, R.id.rel_major, major);
		submit(add, "请选择学历");
		add.findViewById(R.id.rel_education).performClick();
		IntentForResult degree = shadowOf(add).getNextStartedActivityForResult();
		SelectListActivity select = open(SelectListActivity.class, degree.intent);
		ListView degrees = (ListView) select.findViewById(R.id.listView1);
		// Row 4 of the degree list is 硕士; the server stores a code for it, and the education test
		// reads that code back.
		degrees.performItemClick(null, 4, 0);
		assertEquals("硕士", row(degrees, 4, R.id.tv_name));
		// The degree screen is answered before the form is submitted, so its label is already
		// shown in the form.
		answer(add, degree, select);
		assertEquals("硕士", text(add, R.id.tv_education));
		submit(add, "提交成功");
		// Handing the form's result back is what lets the education list show the new entry.
		answer(list, started, add);
	}

	private static void addWork(WorkExperienceActivity list, String company) throws Exception {
		list.findViewById(R.id.btn_right).performClick();
		IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		WorkExperienceAddActivity add = open(WorkExperienceAddActivity.class, started.intent);
		submit(add, "请填写公司名称");
		type(add, R.id.rel_company, company);
		submit(add, "请选择入职时间");
		date(add, R.id.rel_begin, 2013, 2);
		submit(add, "请选择离职时间");
		date(add, R.id.rel_end, 2015, 1);
		assertEquals("2015-1", text(add, R.id.tv_end));
		submit(add, "请选择工作类型");
		add.findViewById(R.id.rel_profession).performClick();
		IntentForResult job = shadowOf(add).getNextStartedActivityForResult();
		SelectWorkTypeActivity pick = open(SelectWorkTypeActivity.class, job.intent);
		// 计算机/互联网 › 软件开发 › its second job, Android工程师.
		ExpandableListView groups = (ExpandableListView) pick.findViewById(R.id.expandableListView1);
		ExpandableListView sons = (ExpandableListView) groups.getExpandableListAdapter()
				.getChildView(0, 0, true, null, groups);
		// getChildView(0, 1) picks a single job, the second child of the inner list's first group,
		// unlike the job-intention test, which selects a whole group.
		sons.getExpandableListAdapter().getChildView(0, 1, false, null, sons).performClick();
		pick.findViewById(R.id.btn_right).performClick();
		answer(add, job, pick);
		assertEquals("Android工程师", text(add, R.id.tv_profession));
		submit(add, "提交成功");
		answer(list, started, add);
	}

	@Test
	public void educationIsAddedThenEdited() throws Exception {
		EditResumeActivity edit = editSeededResume();
		edit.findViewById(R.id.rel_education).performClick();
		EdcationListActivity list = open(EdcationListActivity.class, shadowOf(edit).getNextStartedActivity());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// The seeded resume has one education entry.
		assertEquals(1, rows.getCount());

		addEducation(list, "东南大学", "软件工程");

		// The new entry follows the seeded one at index 1; startyear and endmonth come from the
		// dates 2011-9 and 2014-6 dialed in addEducation.
		JSONObject saved = stored("edu").getJSONObject(1);
		assertEquals("东南大学", saved.getString("school"));
		assertEquals("2011", saved.getString("startyear"));
		assertEquals("6", saved.getString("endmonth"));
		assertEquals("25", saved.getString("education"));
		// The list grows to two rows from the result handed back, not from a reload.
		assertEquals(2, rows.getCount());
		assertEquals("软件工程", row(rows, 1, R.id.major_text));

		// Tapping a row opens the same form, filled from that entry.
		rows.performItemClick(null, 1, 0);
		IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		EducationAddActivity add = open(EducationAddActivity.class, started.intent);
		assertEquals("东南大学", text(add, R.id.tv_university));
		type(add, R.id.rel_major, "计算机科学");
		submit(add, "提交成功");
		answer(list, started, add);
		assertEquals("计算机科学", stored("edu").getJSONObject(1).getString("speciality"));
		// The edit keeps the entry's id, so it replaces the stored entry in place rather than
		// adding one.
		assertEquals(saved.getString("id"), stored("edu").getJSONObject(1).getString("id"));
		assertEquals(2, rows.getCount());
		assertEquals("计算机科学", row(rows, 1, R.id.major_text));

		// EditResumeActivity holds the new list: it passes it on when the section is opened again.
		edit.findViewById(R.id.rel_education).performClick();
		@SuppressWarnings("unchecked")
		List<EducationInfo> passed = (List<EducationInfo>) parcel(shadowOf(edit).getNextStartedActivity())
				.getSerializableExtra("education_list_info");
		assertEquals(2, passed.size());
		assertEquals("计算机科学", passed.get(1).getSpeciality());

		// a new resume's list keeps each entry added
		EditResumeActivity created = newResume();
		created.findViewById(R.id.rel_education).performClick();
		EdcationListActivity fresh = open(EdcationListActivity.class, shadowOf(created).getNextStartedActivity());
		addEducation(fresh, "南京大学", "数学");
		addEducation(fresh, "东南大学", "软件工程");
		// Both entries added to the new resume are listed, not only the last one.
		assertEquals(2, ((ListView) fresh.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void workExperienceIsAddedThenEdited() throws Exception {
		EditResumeActivity edit = editSeededResume();
		edit.findViewById(R.id.rel_work_experience).performClick();
		WorkExperienceActivity list = open(WorkExperienceActivity.class, shadowOf(edit).getNextStartedActivity());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// The seeded resume has two work entries, so a new one lands at index 2.
		assertEquals(2, rows.getCount());

		addWork(list, "无锡云帆科技有限公司");

		// endmonth 1 and startyear 2013 come from the dates 2015-1 and 2013-2 dialed in addWork;
		// jobs keeps the job's name.
		JSONObject saved = stored("work").getJSONObject(2);
		assertEquals("无锡云帆科技有限公司", saved.getString("companyname"));
		assertEquals("2013", saved.getString("startyear"));
		assertEquals("1", saved.getString("endmonth"));
		assertEquals("Android工程师", saved.getString("jobs"));
		assertEquals(3, rows.getCount());
		assertEquals("无锡云帆科技有限公司", row(rows, 2, R.id.company_text));

		rows.performItemClick(null, 2, 0);
		IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		WorkExperienceAddActivity add = open(WorkExperienceAddActivity.class, started.intent);
		// Reopening the entry shows its start date as year-month.
		assertEquals("2013-2", text(add, R.id.tv_begin));
		type(add, R.id.rel_company, "无锡云帆网络有限公司");
		// An edit of a work entry is confirmed with 修改成功, not the 提交成功 that a new entry gets.
		submit(add, "修改成功");
		answer(list, started, add);
		assertEquals("无锡云帆网络有限公司", stored("work").getJSONObject(2).getString("companyname"));
		// Still three rows: the edit replaced the row and did not add one.
		assertEquals(3, rows.getCount());
		assertEquals("无锡云帆网络有限公司", row(rows, 2, R.id.company_text));

		edit.findViewById(R.id.rel_work_experience).performClick();
		@SuppressWarnings("unchecked")
		List<WorkExperienceInfo> passed = (List<WorkExperienceInfo>) parcel(shadowOf(edit).getNextStartedActivity())
				.getSerializableExtra("work_experience_list_info");
		// The editor passes on the updated list of three entries, and the third carries the new
		// company name.
		assertEquals(3, passed.size());
		assertEquals("无锡云帆网络有限公司", passed.get(2).getCompanyname());

		EditResumeActivity created = newResume();
		created.findViewById(R.id.rel_work_experience).performClick();
		WorkExperienceActivity fresh = open(WorkExperienceActivity.class, shadowOf(created).getNextStartedActivity());
		addWork(fresh, "南京启明有限公司");
		addWork(fresh, "无锡云帆科技有限公司");
		// Both entries added to the new resume are listed, not only the last one.
		assertEquals(2, ((ListView) fresh.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** The resume list as home's 我的简历 opens it, with its rows loaded. */
	private MyResumeListActivity resumeList() throws Exception {
		MyResumeListActivity a = open(MyResumeListActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyResumeListActivity.class));
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		// The list fills after the server answers; the seeded store holds one resume.
		waitFor(() -> lv.getCount() == 1);
		return a;
	}

	/** The first row of the resume list, as it is drawn now, with its action panel opened. */
	private static View firstRow(MyResumeListActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		View row = lv.getAdapter().getView(0, null, lv);
		// Because each call draws a fresh row, the toggle is clicked only when the panel shows
		// closed, so calling firstRow again never closes it.
		if (row.findViewById(R.id.linear_function).getVisibility() != View.VISIBLE) {
			row.findViewById(R.id.iv_function).performClick();
			row = lv.getAdapter().getView(0, null, lv);
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.linear_function).getVisibility());
		return row;
	}

	private JSONObject storedResume() {
		// Takes the first stored resume; the tests using it work on the single seeded one.
		return server.store().getJSONArray("resumes").getJSONObject(0);
	}

	@Test
	public void previewShowsTheDetailInFoldingSections() throws Exception {
		MyResumeListActivity a = resumeList();
		firstRow(a).findViewById(R.id.linear_brower).performClick();
		BrowerResumeActivity b = open(BrowerResumeActivity.class, shadowOf(a).getNextStartedActivity());
		// The preview loads the detail from the server, so the wait on the name shows it has
		// arrived.
		waitFor(() -> "张三".equals(text(b, R.id.tv_name)));
		assertEquals("13812345678", text(b, R.id.tv_phone));
		assertEquals("江苏/南京", text(b, R.id.tv_city));
		assertEquals("Java工程师,Android工程师", text(b, R.id.tv_work_type));
		assertEquals("8000以上", text(b, R.id.tv_expect_salary));
		// The self-assessment is shown unchanged from what the server stores.
		assertEquals(storedResume().getString("specialty"), text(b, R.id.tv_comment_of_myself));
		ListView edu = (ListView) b.findViewById(R.id.education_listview);
		ListView work = (ListView) b.findViewById(R.id.work_experience_listview);
		assertEquals(1, edu.getCount());
		assertEquals(2, work.getCount());

		// Each pair is a section's fold icon and the body it shows or hides.
		int[][] sections = { { R.id.iv_myinfo, R.id.linear_myinfo }, { R.id.iv_find_job_expect, R.id.linear_find_job_expect },
				{ R.id.iv_comment_of_myself, R.id.tv_comment_of_myself }, { R.id.iv_education, R.id.education_listview },
				{ R.id.iv_experience, R.id.work_experience_listview } };
		for (int[] s : sections) {
			assertEquals(View.VISIBLE, b.findViewById(s[1]).getVisibility());
			b.findViewById(s[0]).performClick();
			// One click hides the body and a second click shows it again.
			assertEquals(View.GONE, b.findViewById(s[1]).getVisibility());
			b.findViewById(s[0]).performClick();
			assertEquals(View.VISIBLE, b.findViewById(s[1]).getVisibility());
		}
	}

	@Test
	public void deleteRemovesTheRowAndTheResume() throws Exception {
		MyResumeListActivity a = resumeList();
		firstRow(a).findViewById(R.id.linear_delete).performClick();
		toast("删除成功");
		assertEquals(0, ((ListView) a.findViewById(R.id.listView1)).getCount());
		// Delete removes both the row and the stored resume.
		assertEquals(0, server.store().getJSONArray("resumes").size());
	}

	@Test
	public void refreshBumpsTheResumesTime() throws Exception {
		MyResumeListActivity a = resumeList();
		// The stored time is read before the action so the change can be compared.
		String before = storedResume().getString("addtime");
		firstRow(a).findViewById(R.id.linear_refresh).performClick();
		toast("刷新成功");
		// Refresh only has to change the stored addtime; the test checks no particular new value.
		assertNotEquals(before, storedResume().getString("addtime"));
	}

	@Test
	public void openAndPrivateFlipTheLabelAndTheDisplay() throws Exception {
		MyResumeListActivity a = resumeList();
		assertEquals("开放", ((TextView) firstRow(a).findViewById(R.id.open_text)).getText().toString());
		firstRow(a).findViewById(R.id.linear_open).performClick();
		toast("简历设置成功");
		assertEquals("保密", ((TextView) firstRow(a).findViewById(R.id.open_text)).getText().toString());
		// 保密 is stored as display "2" and 开放 as "1".
		assertEquals("2", storedResume().getString("display"));
		// The second flip gives the same toast text, so it is cleared first to keep the wait from
		// matching the old toast.
		ShadowToast.reset();
		firstRow(a).findViewById(R.id.linear_open).performClick();
		toast("简历设置成功");
		assertEquals("开放", ((TextView) firstRow(a).findViewById(R.id.open_text)).getText().toString());
		assertEquals("1", storedResume().getString("display"));
	}
}
