/*
 * Resume viewer. initView reads the resume id from the intent extra "id", binds the views and
 * calls initData, which posts the stored uid and that id to RESUME_DETAIL_URL. The progress dialog
 * that BaseActivity builds as id 0 is shown when the request starts and dismissed on success or
 * failure. A return code of 101 fills the screen through setDataView; any other code shows the
 * server's description as a toast. Five arrow icons each collapse or expand one section on their
 * own.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.EducationDetailAdapter;
import com.obtero.hulienet.adapter.WorkExperienceDetailAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.ResumeDetailResult;
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.DisplayImageOptionsUtil;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

public class BrowerResumeActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvMyComment, nameText, phoneText, emailText, sexText,
			birthdayText, workTimeText, cityText, eduText, workPropertyText,
			workPlaceText, workTypeText, professionTypeText, wageText;
	private ListView educationLv, workExperienceLv;
	private ImageView ivMyInfo, ivFindJobExpect, ivMyComment, ivEducation,
			ivExperience, ivHead;
	private View myInfoView, findJobExpectView;
	private EducationDetailAdapter eduAdapter;
	private WorkExperienceDetailAdapter workAdapter;
	private ScrollView scorllview;
	/**
	 * Resume id from the launching intent; it is null if the extra was not supplied, and it is
	 * posted as is.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brower_resume_activity);
		initView();
	}

	public void initView() {
		initTitle("浏览简历");
		scorllview = (ScrollView) findViewById(R.id.scrollview);
		// Read before initData runs at the end of this method, since the request needs it.
		id = getIntent().getStringExtra("id");
		ivMyInfo = (ImageView) findViewById(R.id.iv_myinfo);
		ivEducation = (ImageView) findViewById(R.id.iv_education);
		ivFindJobExpect = (ImageView) findViewById(R.id.iv_find_job_expect);
		ivMyComment = (ImageView) findViewById(R.id.iv_comment_of_myself);
		ivExperience = (ImageView) findViewById(R.id.iv_experience);
		ivHead = (ImageView) findViewById(R.id.iv_head);
		ivEducation.setOnClickListener(this);
		ivExperience.setOnClickListener(this);
		ivMyComment.setOnClickListener(this);
		ivMyInfo.setOnClickListener(this);
		ivFindJobExpect.setOnClickListener(this);
		myInfoView = findViewById(R.id.linear_myinfo);
		educationLv = (ListView) findViewById(R.id.education_listview);
		findJobExpectView = findViewById(R.id.linear_find_job_expect);
		workExperienceLv = (ListView) findViewById(R.id.work_experience_listview);
		tvMyComment = (TextView) findViewById(R.id.tv_comment_of_myself);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		emailText = (TextView) findViewById(R.id.tv_email);
		sexText = (TextView) findViewById(R.id.tv_sex);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		workTimeText = (TextView) findViewById(R.id.tv_experience);
		cityText = (TextView) findViewById(R.id.tv_city);
		eduText = (TextView) findViewById(R.id.tv_education);
		workPropertyText = (TextView) findViewById(R.id.tv_work_property);
		workPlaceText = (TextView) findViewById(R.id.tv_work_place);
		workTypeText = (TextView) findViewById(R.id.tv_work_type);
		professionTypeText = (TextView) findViewById(R.id.tv_profession_type);
		wageText = (TextView) findViewById(R.id.tv_expect_salary);
		initData();
	}

	public void initData() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// uid was set in BaseActivity.onCreate, which has already run.
		paramsMap.put("uid", uid);
		paramsMap.put("id", id);
		HttpUtil.post(URLManager.RESUME_DETAIL_URL, paramsMap, new HttpResponseCallback() {
			@Override
			protected void onStart() {
				super.onStart();
				// Shows BaseActivity's waiting progress bar; each outcome below dismisses it.
				showDialog(0);
			}

			@Override
			protected void onSuccess(String data) {
				super.onSuccess(data);
				dismissDialog(0);
				ResumeDetailResult resumeDetailResult = new ResumeDetailResult(data);
				// 101 is the only code treated as success; the parsed info may still be null,
				// which setDataView ignores.
				if(resumeDetailResult.mReturnCode == 101){
					setDataView(resumeDetailResult.getInfo());
				}else{
					Toast.makeText(BrowerResumeActivity.this, resumeDetailResult.mDesc, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				// On failure the dialog closes and no message is shown, so the screen keeps its
				// initial state.
				dismissDialog(0);
			}
		});

	}

	/**
	 * Fills every text field from the resume and loads the photo URL into ivHead, with display
	 * options built from icon_head and EXACTLY scaling. A null resume leaves the screen unchanged.
	 */
	public void setDataView(ResumeInfo resumeInfo) {
		if (resumeInfo != null) {
			DisplayImageOptions options = DisplayImageOptionsUtil
			.getDisplayImageOptions(R.drawable.icon_head,ImageScaleType.EXACTLY);
			ImageLoader.getInstance().displayImage(resumeInfo.getPhoto_img(), ivHead, options);
			nameText.setText(resumeInfo.getFullname());
			phoneText.setText(resumeInfo.getTelephone());
			emailText.setText(resumeInfo.getEmail());
			sexText.setText(resumeInfo.getSex_cn());
			birthdayText.setText(resumeInfo.getBirthdate());
			workTimeText.setText(resumeInfo.getExperience_cn());
			cityText.setText(resumeInfo.getResidence_cn());
			eduText.setText(resumeInfo.getEducation_cn());
			workPropertyText.setText(resumeInfo.getNature_cn());
			workPlaceText.setText(resumeInfo.getDistrict_cn());
			workTypeText.setText(resumeInfo.getIntention_jobs());
			professionTypeText.setText(resumeInfo.getTrade_cn());
			wageText.setText(resumeInfo.getWage_cn());
			tvMyComment.setText(resumeInfo.getSpecialty());
			// Each list gets an adapter only when it is non-empty, so an empty education or work
			// list leaves that list view without an adapter.
			if (resumeInfo.getEdu() != null && resumeInfo.getEdu().size() > 0) {
				eduAdapter = new EducationDetailAdapter(resumeInfo.getEdu(),
						this);
				educationLv.setAdapter(eduAdapter);
			}
			if (resumeInfo.getWork() != null && resumeInfo.getWork().size() > 0) {
				workAdapter = new WorkExperienceDetailAdapter(
						resumeInfo.getWork(), this);
				workExperienceLv.setAdapter(workAdapter);
			}
			// The scroll view is shown only after the data is bound, and it is scrolled to the top
			// so the view starts there.
			scorllview.setVisibility(View.VISIBLE);
			scorllview.smoothScrollTo(0, 0);
		}
	}

	/**
	 * Each arrow switches its own section between GONE and VISIBLE, showing the up arrow when the
	 * section opens and the down arrow when it closes. A section that is INVISIBLE counts as open
	 * and is set to GONE on the next tap.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_myinfo:
			if (myInfoView.getVisibility() == View.GONE) {
				myInfoView.setVisibility(View.VISIBLE);
				ivMyInfo.setImageResource(R.drawable.icon_circle_arrow_up);
			} else {
				myInfoView.setVisibility(View.GONE);
				ivMyInfo.setImageResource(R.drawable.icon_circle_arrow_down);
			}
			break;
		case R.id.iv_find_job_expect:
			if (findJobExpectView.getVisibility() == View.GONE) {
				findJobExpectView.setVisibility(View.VISIBLE);
				ivFindJobExpect
						.setImageResource(R.drawable.icon_circle_arrow_up);
			} else {
				findJobExpectView.setVisibility(View.GONE);
				ivFindJobExpect
						.setImageResource(R.drawable.icon_circle_arrow_down);
			}
			break;
		case R.id.iv_comment_of_myself:
			if (tvMyComment.getVisibility() == View.GONE) {
				tvMyComment.setVisibility(View.VISIBLE);
				ivMyComment.setImageResource(R.drawable.icon_circle_arrow_up);
			} else {
				tvMyComment.setVisibility(View.GONE);
				ivMyComment.setImageResource(R.drawable.icon_circle_arrow_down);
			}
			break;
		case R.id.iv_education:
			if (educationLv.getVisibility() == View.GONE) {
				educationLv.setVisibility(View.VISIBLE);
				ivEducation.setImageResource(R.drawable.icon_circle_arrow_up);
			} else {
				educationLv.setVisibility(View.GONE);
				ivEducation.setImageResource(R.drawable.icon_circle_arrow_down);
			}
			break;
		case R.id.iv_experience:
			if (workExperienceLv.getVisibility() == View.GONE) {
				workExperienceLv.setVisibility(View.VISIBLE);
				ivExperience.setImageResource(R.drawable.icon_circle_arrow_up);
			} else {
				workExperienceLv.setVisibility(View.GONE);
				ivExperience
						.setImageResource(R.drawable.icon_circle_arrow_down);
			}
			break;
		}
	}
}
