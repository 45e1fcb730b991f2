/*
 * Drives the resume screens through Robolectric against the stub server from ServerTest, with each
 * test logged in first. Tests click views, take the intent a click started, build the next screen
 * from it, and hand that screen's result back to its parent. They then check toasts, view texts
 * and the JSON the server stores. Most helpers share one pattern: child copies the last
 * started-for-result intent through a Parcel, start builds the screen from it, and back returns
 * the finished screen's result code and intent. Loaded data and toasts show up only after the
 * server call, so checks on them go through waitFor.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.model.ResumeInfo;

import net.simonvt.numberpicker.datatime.picker.DateTimePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Resumes: the list, creating and renaming, personal details, job intention, self-assessment. */
public class ResumeEditTest extends ServerTest {

	/**
	 * The five rows of the edit screen that open a section; the new-resume test clicks each one
	 * and expects every one to be refused until the resume has a name.
	 */
	private static final int[] SECTIONS = { R.id.rel_myinfo, R.id.rel_find_job_expect, R.id.rel_comment_of_myself,
			R.id.rel_education, R.id.rel_work_experience };

	/**
	 * Runs before each test, so every test starts from the state loginSeeded sets up.
	 */
	@Before
	public void logIn() {
		loginSeeded();
	}

	@Test
	public void homeListsMyResumesOrOffersToCreateOne() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The click only records the intent on the shadow; nextStarted takes it, so the same
		// intent can later open the list a second time against an emptied store.
		main.findViewById(R.id.my_resume_view).performClick();
		Intent open = nextStarted();
		ListView list = resumeList(start(MyResumeListActivity.class, open));
		// The rows arrive only after the server answers, so the count is polled; the seeded store
		// holds one resume.
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = row(list, 0);
		// texts joins the three TextViews with single spaces, so name, review status and open
		// label are compared as one string.
		assertEquals("Java开发简历 审核：通过 开放", texts(row, R.id.tv_resume_name, R.id.tv_status, R.id.open_text));
		assertEquals(View.GONE, row.findViewById(R.id.linear_function).getVisibility());
		row.findViewById(R.id.iv_function).performClick();
		// row() asks the adapter for a new view, so this reads a freshly drawn row: the adapter
		// itself must keep the panel open, not just the view that was clicked.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.linear_function).getVisibility());

		// Clearing the stored array empties the server's answer, so a list built from the same
		// intent shows the no-data view and its create button.
		server.store().getJSONArray("resumes").clear();
		MyResumeListActivity none = start(MyResumeListActivity.class, open);
		waitFor(() -> none.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
		none.findViewById(R.id.btn_create).performClick();
		// The create button starts the editor with type 1, the value that the next test shows a
		// new resume is opened with.
		assertEquals(1, nextStarted().getIntExtra("type", 0));
	}

	@Test
	public void aNewResumeNeedsANameBeforeItsSections() throws Exception {
		MyResumeListActivity list = start(MyResumeListActivity.class, new Intent());
		list.findViewById(R.id.btn_right).performClick();
		Intent create = nextStarted();
		assertEquals(EditResumeActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(1, create.getIntExtra("type", 0));
		EditResumeActivity edit = start(EditResumeActivity.class, create);
		// Each section row must toast the name warning and start nothing; nextStarted returning
		// null shows no screen was opened.
		for (int section : SECTIONS) {
			edit.findViewById(section).performClick();
			assertEquals("请先填写简历名称", toast());
			assertNull(nextStarted());
		}
		edit.findViewById(R.id.rel_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming an empty name is refused with a toast, and the dialog stays showing for
		// another try.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("编辑内容不能为空!", toast());
		assertTrue(dialog.isShowing());
		rename(edit, "销售简历");
		// The named resume is stored under id 2, and that id is what the details row hands on in
		// its ResumeInfo below.
		assertEquals("销售简历", resume("2").getString("title"));
		edit.findViewById(R.id.rel_myinfo).performClick();
		assertEquals("2", info(child(edit)).getId());
	}

	@Test
	public void editingLoadsTheResumeAndRenamesIt() throws Exception {
		ListView list = resumeList(start(MyResumeListActivity.class, new Intent()));
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The row's edit action starts the editor with type 2, the mode used for an existing
		// resume.
		row(list, 0).findViewById(R.id.linear_edit).performClick();
		Intent open = nextStarted();
		assertEquals(2, open.getIntExtra("type", 0));
		EditResumeActivity edit;
		synchronized (server) { // the stub holds its answer: the title is tapped before the resume has loaded
			edit = start(EditResumeActivity.class, open);
			edit.findViewById(R.id.rel_edit).performClick();
		}
		// The title only appears once the held answer is released after the block, so this wait
		// shows the loaded detail still reaches the screen with the rename dialog already open.
		waitFor(() -> "Java开发简历".equals(texts(edit, R.id.tv_resume_name)));
		rename(edit, "Java高级开发简历");
		assertEquals("Java高级开发简历", resume("1").getString("title"));
		// Renaming updates resume 1 in place, so the store still holds exactly one resume.
		assertEquals(1, server.store().getJSONArray("resumes").size());
		// opened again once the server no longer has it
		server.store().getJSONArray("resumes").clear();
		start(EditResumeActivity.class, open);
		// With the store emptied, the same intent loads nothing, and the screen toasts that the
		// resume does not exist.
		waitFor(() -> "简历不存在".equals(toast()));
	}

	@Test
	public void personalDetailsAreCheckedSavedAndReturned() throws Exception {
		EditResumeActivity edit = newResume();
		edit.findViewById(R.id.rel_myinfo).performClick();
		// The controller is kept so that the city picker's answer can be delivered later through
		// newIntent.
		ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class, child(edit))
				.setup();
		MyInfoActivity my = controller.get();
		// "1234" is refused: the toast shows and the text screen does not finish, so no result is
		// handed back for it.
		EditTextActivity phone = editText(my, R.id.tv_phone, "1234");
		assertEquals("手机号码格式不正确", toast());
		assertFalse(phone.isFinishing());
		back(my, editText(my, R.id.tv_phone, "13912345678"));
		back(my, editText(my, R.id.tv_name, "李四"));
		back(my, editText(my, R.id.rel_email, "lisi@example.com"));
		my.findViewById(R.id.rel_birthday).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The month is dialed to 5 and the day to 31, then the month to 6; the next check shows
		// the day is pulled back to 30, since June has 30 days.
		dial(dialog, net.simonvt.numberpicker.R.id.year, 1990);
		dial(dialog, net.simonvt.numberpicker.R.id.month, 5);
		dial(dialog, net.simonvt.numberpicker.R.id.day, 31);
		dial(dialog, net.simonvt.numberpicker.R.id.month, 6);
		assertEquals(30, ((DateTimePicker) shadowOf(dialog).getView()).getCurrentDay());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the positive button posted, so the birthday text is set
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// pick taps row 3 of each list screen, and back returns its choice to the details screen.
		back(my, pick(my, R.id.rel_experience, 3));
		back(my, pick(my, R.id.rel_education, 3));
		my.findViewById(R.id.rel_city).performClick();
		// city() walks the province and city search screens; the intent it returns carries the
		// place and reaches this screen as a new intent.
		controller.newIntent(city("江苏", "南京"));
		my.findViewById(R.id.radio_women).performClick();
		// The birthday is shown as year-month only, even though a day was dialed.
		assertEquals("李四 13912345678 lisi@example.com 1990-6 3-5年 本科 江苏/南京", texts(my, R.id.tv_name,
				R.id.tv_phone, R.id.tv_email, R.id.tv_birthday, R.id.tv_experience, R.id.tv_education, R.id.tv_city));
		my.findViewById(R.id.btn_right).performClick();
		waitFor(my::isFinishing);
		assertEquals("提交成功", toast());
		// 5 is the result code the details screen finishes with after a successful save, and back
		// passes it to the editor.
		assertEquals(5, shadowOf(my).getResultCode());
		// The server stores coded values for the choices, not the labels shown on the screen, so
		// these strings differ from the ones above.
		assertEquals("李四 13912345678 lisi@example.com 1990-6 14 24 2.202 2", fields(resume("2"), "fullname",
				"telephone", "email", "birthdate", "experience", "education", "residence", "sex"));
		back(edit, my);
		edit.findViewById(R.id.rel_myinfo).performClick();
		// After the result is handed back, the editor passes the saved details on when the row is
		// opened again.
		assertEquals("李四", info(child(edit)).getFullname());
	}

	@Test
	public void photoCroppedIntoItsOutputFileIsUploaded() throws Exception {
		EditResumeActivity edit = newResume();
		edit.findViewById(R.id.rel_myinfo).performClick();
		MyInfoActivity my = start(MyInfoActivity.class, child(edit));
		// crop is the intent the details screen started for the crop app.
		Intent crop = cropFromAlbum(my);
		// the crop app writes the image to the output file and returns no "data"
		shoot(crop);
		// The returned intent carries only a "crop" flag and no image data, so the screen must
		// read the picture from the output file it asked for.
		shadowOf(my).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		// The upload is complete once the stored photo path starts with "upload/".
		waitFor(() -> resume("2").getString("photo_img").startsWith("upload/"));
	}

	@Test
	public void jobIntentionIsCheckedSavedAndShownOnReopening() throws Exception {
		// Blanking every job-intention key on the seeded resume makes the form open empty, so the
		// first submit is refused at the first required field.
		for (String key : "nature_cn nature district_cn district sdistrict intention_jobs trade_cn trade wage_cn wage"
				.split(" "))
			resume("1").put(key, "");
		// Opens resume 1 directly, with the id and type that the list's edit action puts in its
		// intent.
		EditResumeActivity edit = start(EditResumeActivity.class, new Intent().putExtra("id", "1").putExtra("type", 2));
		waitFor(() -> "Java开发简历".equals(texts(edit, R.id.tv_resume_name)));
		edit.findViewById(R.id.rel_find_job_expect).performClick();
		ActivityController<FindJobExpectActivity> controller = Robolectric
				.buildActivity(FindJobExpectActivity.class, child(edit)).setup();
		FindJobExpectActivity expect = controller.get();
		expect.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择工作性质", toast());

		expect.findViewById(R.id.rel_work_property).performClick();
		WorkPropertyActivity nature = start(WorkPropertyActivity.class, child(expect));
		nature.findViewById(R.id.radio1).performClick();
		nature.findViewById(R.id.btn_right).performClick();
		back(expect, nature);
		expect.findViewById(R.id.rel_work_place).performClick();
		controller.newIntent(city("江苏", "南京"));
		expect.findViewById(R.id.rel_work_type).performClick();
		SelectWorkTypeActivity jobs = start(SelectWorkTypeActivity.class, child(expect));
		ExpandableListView groups = (ExpandableListView) jobs.findViewById(R.id.expandableListView1);
		// The job picker nests an ExpandableListView inside each child of the outer list;
		// getChildView(0, 0) builds the first inner list, and its first group's select view picks
		// that whole group.
		ExpandableListView sub = (ExpandableListView) groups.getExpandableListAdapter().getChildView(0, 0, true, null,
				groups);
		sub.getExpandableListAdapter().getGroupView(0, false, null, sub).findViewById(R.id.select_view).performClick();
		jobs.findViewById(R.id.btn_right).performClick();
		back(expect, jobs);
		expect.findViewById(R.id.rel_profession_type).performClick();
		SelectProfessionTypeActivity trade = start(SelectProfessionTypeActivity.class, child(expect));
		((ListView) trade.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		trade.findViewById(R.id.btn_right).performClick();
		back(expect, trade);
		// Row 4 of the salary list; after reopening it is shown as 8000以上.
		back(expect, pick(expect, R.id.rel_expect_salary, 4));

		expect.findViewById(R.id.btn_right).performClick();
		waitFor(expect::isFinishing);
		assertEquals("提交成功", toast());
		// Most fields hold codes, but district_cn keeps the label and intention_jobs keeps the job
		// name.
		assertEquals("42 江苏/南京 2 202 软件开发 1 35", fields(resume("1"), "nature", "district_cn", "district",
				"sdistrict", "intention_jobs", "trade", "wage"));
		back(edit, expect);
		edit.findViewById(R.id.rel_find_job_expect).performClick();
		FindJobExpectActivity again = start(FindJobExpectActivity.class, child(edit));
		// Reopening shows labels again, so the editor must have passed the saved values on and the
		// screen maps them back to text.
		assertEquals("兼职 江苏/南京 软件开发 计算机软件 8000以上", texts(again, R.id.tv_work_property, R.id.tv_work_place,
				R.id.tv_work_type, R.id.tv_profession_type, R.id.tv_expect_salary));
	}

	@Test
	public void selfAssessmentIsCheckedSavedAndReturned() throws Exception {
		EditResumeActivity edit = newResume();
		edit.findViewById(R.id.rel_comment_of_myself).performClick();
		CommentOfMySelfActivity comment = start(CommentOfMySelfActivity.class, child(edit));
		((EditText) comment.findViewById(R.id.et_content)).setText("踏实");
		((EditText) comment.findViewById(R.id.et_content)).setText("");
		assertEquals("0/200", texts(comment, R.id.tv_num_limit));
		comment.findViewById(R.id.btn_submit).performClick();
		assertEquals("评价不能为空", toast());
		((EditText) comment.findViewById(R.id.et_content)).setText("踏实肯干，乐于学习");
		// The counter counts characters: the text has 9, including the full-width comma.
		assertEquals("9/200", texts(comment, R.id.tv_num_limit));
		comment.findViewById(R.id.btn_submit).performClick();
		waitFor(comment::isFinishing);
		assertEquals("提交成功", toast());
		assertEquals("踏实肯干，乐于学习", resume("2").getString("specialty"));
		back(edit, comment);
		edit.findViewById(R.id.rel_comment_of_myself).performClick();
		// The editor hands the saved text to the comment screen as its "content" extra.
		assertEquals("踏实肯干，乐于学习", child(edit).getStringExtra("content"));
	}

	private static String toast() {
		// This is the latest toast since the last ShadowToast.reset, or null if none has been
		// shown since.
		return ShadowToast.getTextOfLatestToast();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setClass points the intent at the class being built, so a recorded intent or an empty
		// one opens the intended screen; setup runs create, start and resume.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** The intent that the screen last started for a result, as the new screen gets it: through a parcel. */
	private static Intent child(Activity from) {
		// Writing to a parcel and reading it back gives the child a copy whose extras have been
		// through serialization, as they are between real screens.
		Parcel parcel = Parcel.obtain();
		// getNextStartedActivityForResult consumes the record it returns, so each call takes the
		// next started screen.
		shadowOf(from).getNextStartedActivityForResult().intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(parcel);
	}

	/** Hands a finished screen's result to the screen that started it. */
	private static void back(Activity to, Activity finished) {
		// A screen that refused its input never finishes, so handing back its result fails here
		// instead of passing on an empty answer.
		assertTrue(finished.isFinishing());
		// The child's own intent is passed as the request; receiveResult matches it with the
		// started-for-result record to find the request code.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	private static ResumeInfo info(Intent intent) {
		return (ResumeInfo) intent.getSerializableExtra("resume_info");
	}

	private JSONObject resume(String id) {
		// Linear scan of the stored resumes by their "id" string; returns null when no resume has
		// that id.
		for (Object o : server.store().getJSONArray("resumes"))
			if (id.equals(((JSONObject) o).getString("id")))
				return (JSONObject) o;
		return null;
	}

	private static String fields(JSONObject json, String... keys) {
		StringBuilder s = new StringBuilder();
		for (String key : keys)
			s.append(s.length() > 0 ? " " : "").append(json.getString(key));
		return s.toString();
	}

	private static String texts(Object parent, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// The parent may be an activity or a row view; each id must name a TextView.
			View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
			s.append(s.length() > 0 ? " " : "").append(((TextView) v).getText());
		}
		return s.toString();
	}

	private static ListView resumeList(MyResumeListActivity list) {
		return (ListView) list.findViewById(R.id.listView1);
	}

	private static View row(ListView list, int position) {
		// Passing null as the convert view makes the adapter draw a new row that reflects its
		// current state.
		return list.getAdapter().getView(position, null, list);
	}

	/** A resume created the way 新建简历 does it, named and saved. */
	private EditResumeActivity newResume() throws Exception {
		// Type 1 opens the editor for a new resume; once named, it is stored as id 2.
		EditResumeActivity edit = start(EditResumeActivity.class, new Intent().putExtra("type", 1));
		rename(edit, "我的简历");
		return edit;
	}

	private static void rename(EditResumeActivity edit, String name) throws Exception {
		edit.findViewById(R.id.rel_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_content)).setText(name);
		dialog.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "简历名称保存成功".equals(toast()));
		// The toast is cleared so that later checks on toast() cannot match this save message.
		ShadowToast.reset();
	}

	private static EditTextActivity editText(Activity from, int field, String value) {
		from.findViewById(field).performClick();
		// The text screen is returned without handing its result back, so the caller can first
		// check whether it finished.
		EditTextActivity edit = start(EditTextActivity.class, child(from));
		((EditText) edit.findViewById(R.id.editText1)).setText(value);
		edit.findViewById(R.id.btn_right).performClick();
		return edit;
	}

	private static SelectListActivity pick(Activity from, int field, int position) {
		from.findViewById(field).performClick();
		// The choice is only tapped here; the caller hands the result back with back.
		SelectListActivity select = start(SelectListActivity.class, child(from));
		((ListView) select.findViewById(R.id.listView1)).performItemClick(null, position, 0);
		return select;
	}

	/** Types a value into a date dialog's number picker and leaves it, as a user does. */
	private static void dial(Dialog dialog, int picker, int value) {
		EditText input = (EditText) dialog.findViewById(picker)
				.findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input);
		input.setText(String.valueOf(value));
		// Calling the focus listener with false is how the picker takes the typed text, as when a
		// user leaves the field.
		input.getOnFocusChangeListener().onFocusChange(input, false);
	}

	/** Goes through the province and city pickers by search; returns the intent they hand back. */
	private static Intent city(String province, String city) {
		// Each pick starts the next screen: the field's click started the province list, and
		// tapping a province starts the city list.
		SelectProvinceActivity provinces = start(SelectProvinceActivity.class, nextStarted());
		((EditText) provinces.findViewById(R.id.et_search)).setText(province);
		((ListView) provinces.findViewById(R.id.search_listview)).performItemClick(null, 0, 0);
		SelectCityActivity cities = start(SelectCityActivity.class, nextStarted());
		((EditText) cities.findViewById(R.id.et_search)).setText(city);
		((ListView) cities.findViewById(R.id.search_listview)).performItemClick(null, 0, 0);
		// The intent started last holds the chosen province and city; the caller delivers it to
		// its screen as a new intent.
		return nextStarted();
	}
}
