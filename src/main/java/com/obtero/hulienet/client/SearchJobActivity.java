/*
 * Builds a job search from three picked filters and a keyword, then opens the result screen.
 * Choices are written into the shared searchInfo model as they arrive. Profession and job type
 * come from onActivityResult, and location comes from onNewIntent. searchJobs adds the keyword
 * last and passes the whole model in the intent.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.model.SearchJobModel;

/**
 * 搜索职位界面
 * 
 */
public class SearchJobActivity extends BaseActivity implements View.OnClickListener{

	private View locationView;
	private View jobTypeView;
	private View professionTypeView;
	private TextView workPlaceText;
	private TextView workTypeText;
	private TextView professionTypeText;
	private Button btnSearch;
	private EditText etKeyWord;
	
	/**
	 * One model lives for the whole screen, so choices accumulate until search and stay set for
	 * later searches.
	 */
	private SearchJobModel searchInfo = new SearchJobModel();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_job_activity);
		initView();
	}
	
	public void initView() {
		initTitle("职位搜索");
		locationView = findViewById(R.id.rel_location);
		jobTypeView = findViewById(R.id.rel_job_type);
		professionTypeView = findViewById(R.id.rel_profession_type);
		workPlaceText = (TextView) findViewById(R.id.tv_location);
		workTypeText = (TextView) findViewById(R.id.work_type_text);
		professionTypeText = (TextView) findViewById(R.id.profession_type_texts);
		
		locationView.setOnClickListener(this);
		jobTypeView.setOnClickListener(this);
		professionTypeView.setOnClickListener(this);
		
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		etKeyWord = (EditText) findViewById(R.id.et_keywords);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Shows the pick as "pName/content", so pName "A" and content "B" give "A/B"; pId is
		// stored as the district and id as the sub-district.
		String name = intent.getStringExtra("pName") + "/" + intent.getStringExtra("content");
		searchInfo.setDistrict(intent.getStringExtra("pId"));
		searchInfo.setSdistrict(intent.getStringExtra("id"));
		workPlaceText.setText(name);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_profession_type:
			Intent intent = new Intent(SearchJobActivity.this, SelectProfessionTypeActivity.class);
			intent.putExtra("type", 14);
			// Both pickers share request code 17; onActivityResult tells them apart by the type
			// extra in the returned data rather than by requestCode.
			startActivityForResult(intent, 17);
			break;
		case R.id.rel_location:
			intent = new Intent(this, SelectProvinceActivity.class);
			intent.putExtra("type", 15);
			// Location is opened with plain startActivity, so its choice does not come back
			// through onActivityResult.
			startActivity(intent);
			break;
		case R.id.rel_job_type:
			intent = new Intent(SearchJobActivity.this, SelectWorkTypeActivity.class);
			intent.putExtra("type", 11);
			startActivityForResult(intent, 17);
			break;
		case R.id.btn_search:
			searchJobs();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 条件搜索职位
	 */
	public void searchJobs() {
		String keyword = etKeyWord.getText().toString();
		// The keyword is read at search time; an empty box sets an empty key.
		searchInfo.setKey(keyword);
		Intent intent = new Intent(SearchJobActivity.this, SearchJobResultActivity.class);
		// The model travels as an intent extra, so SearchJobModel must be Serializable or
		// Parcelable for this putExtra call to compile.
		intent.putExtra("search_info", searchInfo);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; any returned data with type 14 or 11 updates the model, and a
		// missing type defaults to 0 and is ignored.
		if (data != null) {
			int type = data.getIntExtra("type", 0);
			String content = data.getStringExtra("content");
			String id = data.getStringExtra("id");
			switch (type) {
			case 14:
				searchInfo.setTrade(id);
				professionTypeText.setText(content);
				break;
			case 11:
				// Job type stores two levels: p_id as the category and id as the subclass.
				String p_id = data.getStringExtra("p_id");
				searchInfo.setCategory(p_id);
				searchInfo.setSubclass(id);
				workTypeText.setText(content);
				break;
			default:
				break;
			}
		}
	}

}
