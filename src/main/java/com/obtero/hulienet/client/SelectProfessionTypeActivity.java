/*
 * Lets the user pick up to limitCount trade categories from the category table and returns them as
 * comma-joined names and ids. Each tap toggles a row within the limit and refreshes the
 * "selected/limit" counter; the submit button in the title bar collects the selected rows in list
 * order and returns them with result code 5.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.SimpleSelectListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.db.DBManager;
import com.obtero.hulienet.model.SimpleData;

import java.util.ArrayList;
import java.util.List;

public class SelectProfessionTypeActivity extends BaseActivity {

	private ListView listView;
	private SimpleSelectListAdapter adapter;
	private List<SimpleData> dataList = new ArrayList<SimpleData>();

	/**
	 * Upper bound on selections, also shown after the slash in the counter.
	 */
	private int limitCount = 5;

	private TextView tvNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_profession_type_activity);
		initView();
	}

	public void initView() {
		initTitle("行业类别");
		ibRight.setImageResource(R.drawable.icon_submit);
		ibRight.setVisibility(View.VISIBLE);

		initList();
		listView = (ListView) findViewById(R.id.listView1);
		adapter = new SimpleSelectListAdapter(this, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				boolean flag = dataList.get(position).isSelect();
				// The count is taken before the toggle: with five selected, tapping a selected row
				// clears it, while tapping an unselected one shows the limit message and changes
				// nothing.
				int count = checkSelectCount();
				if (flag) {
					dataList.get(position).setSelect(false);
				} else {
					if (count < limitCount) {
						dataList.get(position).setSelect(true);
					} else {
						Toast.makeText(SelectProfessionTypeActivity.this, "最多只能选择" + limitCount + "个", Toast.LENGTH_SHORT)
								.show();
					}
				}
				// Counted again after the toggle only so the counter label shows the new total.
				checkSelectCount();
				adapter.notifyDataSetChanged();
			}
		});

		ibRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = 0;
				StringBuffer name = new StringBuffer();
				StringBuffer id = new StringBuffer();
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).isSelect()) {
						name.append(dataList.get(i).getName() + ",");
						id.append(dataList.get(i).getId() + ",");
						count++;
					}
				}
				// Requiring at least one selection also keeps the substrings below valid; names A
				// and B become "A,B".
				if (count == 0) {
					Toast.makeText(SelectProfessionTypeActivity.this, "请至少选择一个", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = getIntent();
					intent.putExtra("content",
							name.toString().substring(0, name.toString().length() - 1));
					intent.putExtra("id",
							id.toString().substring(0, id.toString().length() - 1));
					setResult(5, intent);
					finish();
				}
			}
		});

		// Looked up last, which works because checkSelectCount only runs from row taps made after
		// initView returns.
		tvNum = (TextView) findViewById(R.id.tv_num);
	}

	public int checkSelectCount() {
		int count = 0;
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).isSelect()) {
				count++;
			}
		}
		tvNum.setText(count + "/" + limitCount);
		return count;
	}

	public void initList() {
		List<SimpleData> list = DBManager.getInstance(this).selectData("category", null, "QS_trade");
		if (list != null && list.size() > 0) {
			dataList.addAll(list);
		}
	}
}
