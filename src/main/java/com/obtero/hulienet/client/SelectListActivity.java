/*
 * Shows one selectable list whose title and rows depend on the "type" extra: work experience,
 * education or wage values from the category table, or only a title for type 10. A tap puts the
 * row's name and id into the incoming intent and either forwards it to another screen or returns
 * it to the caller.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.SelectListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.db.DBManager;
import com.obtero.hulienet.model.SimpleData;

import java.util.ArrayList;
import java.util.List;

public class SelectListActivity extends BaseActivity {

	private int type;
	private ListView listView;
	private SelectListAdapter adapter;
	private List<SimpleData> dataList = new ArrayList<SimpleData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_activity);
		initView();
	}

	public void initView() {
		type = getIntent().getIntExtra("type", 0);
		String title = "";
		switch (type) {
		case 4:
			title = "选择工作经验";
			initExperienceList();
			break;
		case 6:
			title = "选择学历";
			initEducationList();
			break;
		case 8:
			title = "期望薪资";
			initSalaryList();
			break;
		case 10:
			title = "选择专业";
			break;
		default:
			break;
		}
		initTitle(title);

		listView = (ListView) findViewById(R.id.listView1);

		adapter = new SelectListAdapter(dataList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				intent.putExtra("content", dataList.get(position).getName());
				intent.putExtra("id", dataList.get(position).getId());
				// For types 7 and 13 the intent, still holding its original extras, goes on to a
				// new screen; any other type returns it with result code 5 and closes this screen.
				if (type == 7) {
					intent.setClass(SelectListActivity.this, MyInfoActivity.class);
					startActivity(intent);
				} else if (type == 13) {
					intent.setClass(SelectListActivity.this, FindJobExpectActivity.class);
					startActivity(intent);
				} else {
					setResult(5, intent);
					finish();
				}
			}
		});
	}

	/**
	 * Rows are added only when the query gives a non-empty list, so a null result leaves dataList
	 * empty and the screen blank.
	 */
	public void initExperienceList() {
		List<SimpleData> list = DBManager.getInstance(this).selectData("category", null, "QS_experience");
		if (list != null && list.size() > 0) {
			dataList.addAll(list);
		}
	}

	public void initEducationList() {
		List<SimpleData> list = DBManager.getInstance(this).selectData("category", null, "QS_education");
		if (list != null && list.size() > 0) {
			dataList.addAll(list);
		}
	}

	public void initSalaryList() {
		List<SimpleData> list = DBManager.getInstance(this).selectData("category", null, "QS_wage");
		if (list != null && list.size() > 0) {
			dataList.addAll(list);
		}
	}

	/**
	 * Adds entries that carry only a name and no id, unlike the rows read from the database.
	 */
	public void initList(String[] value) {
		for (int i = 0; i < value.length; i++) {
			SimpleData data = new SimpleData();
			data.setName(value[i]);
			dataList.add(data);
		}
	}
}
