/*
 * Edits the job-intention part of a resume passed in as "resume_info": work nature, place, job
 * category, trade and expected salary. Each row opens a selection screen. Results are written into
 * the shared info object and into the row's TextView. Most choices return through
 * onActivityResult, keyed by a "type" extra, while the work place returns through onNewIntent.
 * submitInfo validates the fields, posts them, and on success hands info back with result code 17.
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
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

public class FindJobExpectActivity extends BaseActivity implements
		View.OnClickListener {

	private View relWorkProperty, relWorkPlace, relWorkType, relProfessionType,
			relExpectSaraly;
	private TextView tvWorkProperty, tvWorkPlace, tvWorkType, tvProfessionType,
			tvExpectSaraly;

	/**
	 * Never created here, so the "resume_info" extra must be present. Every handler reads or
	 * writes it.
	 */
	private ResumeInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_job_expect_activity);
		initView();
	}

	public void initView() {
		initTitle("求职意向");
		info = (ResumeInfo) getIntent().getSerializableExtra("resume_info");
		ibRight.setImageResource(R.drawable.icon_submit);
		ibRight.setVisibility(View.VISIBLE);
		relWorkProperty = findViewById(R.id.rel_work_property);
		relWorkPlace = findViewById(R.id.rel_work_place);
		relWorkType = findViewById(R.id.rel_work_type);
		relProfessionType = findViewById(R.id.rel_profession_type);
		relExpectSaraly = findViewById(R.id.rel_expect_salary);
		relWorkProperty.setOnClickListener(this);
		relWorkPlace.setOnClickListener(this);
		relWorkType.setOnClickListener(this);
		relProfessionType.setOnClickListener(this);
		relExpectSaraly.setOnClickListener(this);
		tvWorkProperty = (TextView) findViewById(R.id.tv_work_property);
		tvWorkPlace = (TextView) findViewById(R.id.tv_work_place);
		tvWorkType = (TextView) findViewById(R.id.tv_work_type);
		tvProfessionType = (TextView) findViewById(R.id.tv_profession_type);
		tvExpectSaraly = (TextView) findViewById(R.id.tv_expect_salary);
		// Views must be bound before initData fills them.
		initData();
		ibRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitInfo();
			}
		});

	}

	public void submitInfo() {
		// Only the first missing field is reported. sdistrict and the _cn display texts are not
		// checked; they are sent as they stand.
		if (StringUtil.isNullOrEmpty(info.getNature())) {
			Toast.makeText(this, "请选择工作性质", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getDistrict())) {
			Toast.makeText(this, "请选择工作地点", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getIntention_jobs())) {
			Toast.makeText(this, "请选择职位类别", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getTrade())) {
			Toast.makeText(this, "请选择行业类别", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(info.getWage())) {
			Toast.makeText(this, "请选择期望薪资", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("uid", uid);
			// Updates the existing resume identified by info's id rather than creating a new one.
			map.put("id", info.getId());
			map.put("nature_cn", info.getNature_cn());
			map.put("nature", info.getNature());
			map.put("district_cn", info.getDistrict_cn());
			map.put("district", info.getDistrict());
			map.put("sdistrict", info.getSdistrict());
			map.put("intention_jobs", info.getIntention_jobs());
			map.put("trade_cn", info.getTrade_cn());
			map.put("trade", info.getTrade());
			map.put("wage_cn", info.getWage_cn());
			map.put("wage", info.getWage());
			HttpUtil.post(URLManager.RESUME_INTENT_WORK_URL, map,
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
							IsSucessResult data = new IsSucessResult(result);
							// Success needs both code 101 and a true success flag. Otherwise the
							// server's description is shown and the screen stays open.
							if (data.mReturnCode == 101 && data.isSucess) {
								Toast.makeText(FindJobExpectActivity.this,
										"提交成功", Toast.LENGTH_SHORT).show();
								Intent intent = getIntent();
								intent.putExtra("resume_info", info);
								setResult(17, intent);
								finish();
							} else {
								Toast.makeText(FindJobExpectActivity.this,
										data.mDesc, Toast.LENGTH_SHORT).show();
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

	public void initData() {
		// Fields are prefilled only when the resume's type is 2. Otherwise the rows keep their
		// layout text while info still holds whatever was passed in.
		if (info.getType() == 2) {
			tvWorkProperty.setText(info.getNature_cn());
			tvWorkPlace.setText(info.getDistrict_cn());
			tvExpectSaraly.setText(info.getWage_cn());
			tvWorkType.setText(info.getIntention_jobs());
			tvProfessionType.setText(info.getTrade_cn());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The place choice arrives as a new intent carrying a province and a sub-area. pName "A"
		// with content "B" displays and stores "A/B", with pId as district and id as sdistrict.
		String name = intent.getStringExtra("pName") + "/"
				+ intent.getStringExtra("content");
		info.setDistrict_cn(name);
		info.setDistrict(intent.getStringExtra("pId"));
		info.setSdistrict(intent.getStringExtra("id"));
		tvWorkPlace.setText(name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_work_property:
			Intent workPropertyIntent = new Intent(this, WorkPropertyActivity.class);
			workPropertyIntent.putExtra("type", 12);
			workPropertyIntent.putExtra("nature", info.getNature());
			startActivityForResult(workPropertyIntent, 17);
			break;
		case R.id.rel_work_place:
			Intent workPlaceIntent = new Intent(this, SelectProvinceActivity.class);
			workPlaceIntent.putExtra("type", 13);
			// Started without a result request, which is why its reply is handled in onNewIntent
			// instead of onActivityResult.
			startActivity(workPlaceIntent);
			break;
		case R.id.rel_work_type:
			Intent workTypeIntent = new Intent(this, SelectWorkTypeActivity.class);
			workTypeIntent.putExtra("type", 11);
			// Request codes 17 and 12 are both used, but results are routed only by the returned
			// "type" extra.
			startActivityForResult(workTypeIntent, 17);
			break;
		case R.id.rel_profession_type:
			Intent professionTypeIntent = new Intent(this, SelectProfessionTypeActivity.class);
			professionTypeIntent.putExtra("type", 14);
			startActivityForResult(professionTypeIntent, requestCode);
			break;
		case R.id.rel_expect_salary:
			Intent expectSalaryIntent = new Intent(this, SelectListActivity.class);
			expectSalaryIntent.putExtra("type", 8);
			startActivityForResult(expectSalaryIntent, requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		if (data != null) {
			// Types 8, 12 and 14 store both a display text and an id. Type 11 stores only the
			// text, as intention_jobs. Any other type is ignored.
			int type = data.getIntExtra("type", 0);
			String content = data.getStringExtra("content");
			String id = data.getStringExtra("id");
			switch (type) {
			case 8:
				tvExpectSaraly.setText(content);
				info.setWage_cn(content);
				info.setWage(id);
				break;
			case 11:
				info.setIntention_jobs(content);
				tvWorkType.setText(content);
				break;
			case 12:
				tvWorkProperty.setText(content);
				info.setNature_cn(content);
				info.setNature(id);
				break;
			case 14:
				info.setTrade_cn(content);
				info.setTrade(id);
				tvProfessionType.setText(content);
				break;
			}
		}
	}

	/**
	 * A field initializer, so it is set before onClick runs despite being declared at the end.
	 */
	private int requestCode = 12;
}
