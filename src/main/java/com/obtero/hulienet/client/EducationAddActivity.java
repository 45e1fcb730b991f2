/*
 * Runs a form for adding (type 1) or editing (type 2) one education entry of a resume. The
 * university and major text dialogs, the two date pickers and the education-level list each write
 * into the shared info object and update the matching TextView. submitInfo checks that every
 * required field is set, then posts the whole entry to the server. On success it puts info into
 * the launching intent, sets result code 5 and finishes.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.SimpleResult;
import com.obtero.hulienet.model.EducationInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.EditTextDialog;

import java.util.HashMap;
import java.util.Map;

import net.simonvt.numberpicker.datatime.picker.DateTimeDialogUtils;
import net.simonvt.numberpicker.datatime.picker.DateTimePicker;
import net.simonvt.numberpicker.datatime.picker.DateTimePickerDialog;

/**
 * The field info is the single source of truth for what gets submitted; the TextViews only mirror
 * it.
 */
public class EducationAddActivity extends BaseActivity implements View.OnClickListener {

	private View universityView, beginView, endView, majorView, educationView;
	private TextView universityText, beginText, endText, majorText,
			educationText;
	private EditTextDialog textDialog, majorDialog;
	/**
	 * Set in initView: a new empty entry for type 1, or the entry passed in "education_info" for
	 * type 2. Any other type leaves it null.
	 */
	private EducationInfo info;
	/**
	 * Read from the "type" extra, defaulting to 1. It also selects the request action ("act") and
	 * how the server reply is parsed.
	 */
	private int type;
	/**
	 * Sent to the server as "rid"; it comes from the "id" extra and is not the entry's own id.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_add_activity);
		initView();
	}

	public void initView() {
		initTitle("教育背景");
		// Extras must be read before info is chosen below, since type decides whether a new or an
		// existing entry is used.
		id = getIntent().getStringExtra("id");
		type = getIntent().getIntExtra("type", 1);
		ibRight.setImageResource(R.drawable.icon_submit);
		ibRight.setVisibility(View.VISIBLE);
		ibRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitInfo();
			}
		});
		universityView = findViewById(R.id.rel_university);
		beginView = findViewById(R.id.rel_begin);
		endView = findViewById(R.id.rel_end);
		majorView = findViewById(R.id.rel_major);
		educationView = findViewById(R.id.rel_education);
		universityView.setOnClickListener(this);
		beginView.setOnClickListener(this);
		educationView.setOnClickListener(this);
		endView.setOnClickListener(this);
		majorView.setOnClickListener(this);
		universityText = (TextView) findViewById(R.id.tv_university);
		beginText = (TextView) findViewById(R.id.tv_begin);
		endText = (TextView) findViewById(R.id.tv_end);
		majorText = (TextView) findViewById(R.id.tv_major);
		educationText = (TextView) findViewById(R.id.tv_education);
		if (type == 1) {
			info = new EducationInfo();
		} else if (type == 2) {
			info = (EducationInfo) getIntent()
					.getSerializableExtra("education_info");
			// Only the edit case prefills the views; a new entry starts with the layout's default
			// text.
			initData();
		}
	}

	public void initData() {
		universityText.setText(info.getSchool());
		educationText.setText(info.getEducation_cn());
		// Year and month are joined with a dash, for example startyear "2015" and startmonth "9"
		// give "2015-9".
		beginText.setText(info.getStartyear() + "-" + info.getStartmonth());
		endText.setText(info.getEndyear() + "-" + info.getEndmonth());
		majorText.setText(info.getSpeciality());
	}

	public void submitInfo() {
		// Checks run in form order, and only the first missing field is reported. Month fields are
		// not checked separately because the date listeners always set year and month together.
		if (StringUtil.isNullOrEmpty(info.getSchool())) {
			Toast.makeText(this, "请填写院校名称", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getStartyear())) {
			Toast.makeText(this, "请选择入学时间", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getEndyear())) {
			Toast.makeText(this, "请选择毕业时间", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getSpeciality())) {
			Toast.makeText(this, "请选择专业", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getEducation())) {
			Toast.makeText(this, "请选择学历", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			// The entry's own id is only sent when editing, so the server can tell which record to
			// update.
			map.put("rid", id);
			map.put("act", type);
			if (type == 2) {
				map.put("id", info.getId());
			}
			map.put("school", info.getSchool());
			map.put("startyear", info.getStartyear());
			map.put("startmonth", info.getStartmonth());
			map.put("endyear", info.getEndyear());
			map.put("endmonth", info.getEndmonth());
			map.put("speciality", info.getSpeciality());
			map.put("education_cn", info.getEducation_cn());
			map.put("education", info.getEducation());

			HttpUtil.post(URLManager.RESUME_EDUCATION_URL, map,
					new HttpResponseCallback() {
						@Override
						protected void onStart() {
							super.onStart();
							showDialog(0);
						}

						@Override
						protected void onSuccess(String result) {
							super.onSuccess(result);
							dismissDialog(0);
							// An add reply is parsed for a new id under "eduId". The id is stored
							// in info so that the caller receives an entry it can later edit.
							if (type == 1) {
								SimpleResult data = new SimpleResult(result,
										"eduId");
								if (data.mReturnCode == 101) {
									Toast.makeText(EducationAddActivity.this,
											"提交成功", Toast.LENGTH_SHORT).show();
									Intent intent = getIntent();
									info.setId("" + data.getmId());
									intent.putExtra("education_info", info);
									setResult(5, intent);
									finish();
								} else {
									Toast.makeText(EducationAddActivity.this,
											data.mDesc, Toast.LENGTH_SHORT)
											.show();
								}

							} else if (type == 2) {
								IsSucessResult data = new IsSucessResult(result);
								// An edit needs both return code 101 and a true success flag,
								// whereas an add only checks the code.
								if (data.mReturnCode == 101 && data.isSucess) {
									Toast.makeText(EducationAddActivity.this,
											"提交成功", Toast.LENGTH_SHORT).show();
									Intent intent = getIntent();
									intent.putExtra("education_info", info);
									setResult(5, intent);
									finish();
								} else {
									Toast.makeText(EducationAddActivity.this,
											data.mDesc, Toast.LENGTH_SHORT)
											.show();
								}

							}
						}

						@Override
						protected void onFaile() {
							super.onFaile();
							dismissDialog(0);
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_university:
			// Each text dialog is created lazily on first tap and reused afterwards. Its callback
			// is attached once and writes the confirmed text into info and the view.
			if (textDialog == null) {
				textDialog = new EditTextDialog(this, "编辑院校名称");
				textDialog.show();
				textDialog.setCallBack(new EditTextDialog.CallBack() {

					@Override
					public void okCallBack(String content) {
						info.setSchool(content);
						universityText.setText(content);
					}
				});
			} else {
				textDialog.show();
			}
			break;
		case R.id.rel_begin:
			initBeginDateDialog();
			break;
		case R.id.rel_end:
			initEndDateDialog();
			break;
		case R.id.rel_major:
			if (majorDialog == null) {
				majorDialog = new EditTextDialog(this, "编辑专业名称");
				majorDialog.show();
				majorDialog.setCallBack(new EditTextDialog.CallBack() {

					@Override
					public void okCallBack(String content) {
						info.setSpeciality(content);
						majorText.setText(content);
					}
				});
			} else {
				majorDialog.show();
			}
			break;
		case R.id.rel_education:
			// The chosen level comes back through onActivityResult, tagged with type 6.
			Intent intent = new Intent(this, SelectListActivity.class);
			intent.putExtra("type", 6);
			startActivityForResult(intent, requestCode);
			break;
		default:
			break;
		}
	}

	/**
	 * 日期选择回调
	 */
	private DateTimePickerDialog.OnDateTimeSetListener beginDateListener = new DateTimePickerDialog.OnDateTimeSetListener() {

		@Override
		public void onTimeSet(DateTimePicker view, int year, int month, int day,
				int hourOfDay, int minute, int seconds) {
			// Month is stored as the picker reports it, with no zero padding. Year 2015 and month
			// 9 store "2015" and "9" and show "2015-9".
			beginText.setText(year + "-" + month);
			info.setStartyear(year + "");
			info.setStartmonth(month + "");
		}
	};

	private DateTimePickerDialog.OnDateTimeSetListener endDateListener = new DateTimePickerDialog.OnDateTimeSetListener() {

		@Override
		public void onTimeSet(DateTimePicker view, int year, int month, int day,
				int hourOfDay, int minute, int seconds) {
			endText.setText(year + "-" + month);
			info.setEndyear(year + "");
			info.setEndmonth(month + "");

		}
	};

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		if (data != null) {
			// This local type shadows the activity's field. It identifies which list produced the
			// result; the request and result codes are not consulted.
			int type = data.getIntExtra("type", 0);
			String content = data.getStringExtra("content");
			String id = data.getStringExtra("id");
			switch (type) {
			case 6:
				// Keeps both the display text and the id, because submitInfo sends education_cn
				// and education separately.
				educationText.setText(content);
				info.setEducation_cn(content);
				info.setEducation(id);
				break;
			default:
				break;
			}
		}
	}

	public void initBeginDateDialog() {
		DateTimeDialogUtils.show(this, beginDateListener, "选择入学时间");
	}

	public void initEndDateDialog() {
		DateTimeDialogUtils.show(this, endDateListener, "选择毕业时间");
	}

	/**
	 * A field initializer, so it is already 11 by the time onClick uses it, even though it is
	 * declared last.
	 */
	private int requestCode = 11;
}
