/*
 * Lists the cities under the parent id given in the "pId" extra, sorts them and builds an index
 * from each first letter to its first row, then hands the tapped city's name and id to the screen
 * chosen by the caller's "type" extra. The list, index and search fields come from
 * BaseSelectCityActivity, whose initData runs first.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.db.DBManager;
import com.obtero.hulienet.model.SimpleData;

import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseSelectCityActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
		initView();
	}

	@Override
	public void initData() {
		super.initData();
		initTitle("选择城市");
		type = 2;
		String cityId = getIntent().getStringExtra("pId");

		List<SimpleData> list = DBManager.getInstance(this).selectData("city", cityId, null);
		if (list != null && list.size() > 0) {
			cityList.addAll(list);
			// Pinyin and first letters are set before sort() because the index loop records a
			// letter only where it differs from the row before, so equal letters must be adjacent.
			for (SimpleData data : cityList) data.setPinyinAndFirstLetter();
			sort();

			for (int i = 0; i < cityList.size(); i++) {
				// 设置拼音和首字母
				cityList.get(i).setPinyinAndFirstLetter();
				// 当前汉语拼音首字母
				String currentStr = cityList.get(i).getFirstLetter();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? cityList.get(i - 1).getFirstLetter() : " ";
				// For first letters A, A, B the index becomes A→0 and B→2; row 0 always counts
				// because its previous letter is a blank.
				if (!previewStr.equals(currentStr)) {
					alphaIndexer.put(currentStr, i);
				}
			}
		}

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startToFromActivity(cityList.get(position).getName(), cityList.get(position).getId());
			}
		});

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startToFromActivity(searchList.get(position).getName(), searchList.get(position).getId());
			}
		});
	}

	/**
	 * 跳转到指定页面
	 * 
	 * @param content
	 *            值
	 * @param id
	 *            id
	 */
	private void startToFromActivity(String content, String id) {

		// Reuses the incoming intent so its extras travel on, and reads type from it, not from the
		// field set to 2 in initData; types other than 7, 13, 15 and 16 start nothing.
		Intent intent = getIntent();
		intent.putExtra("content", content);
		intent.putExtra("id", id);
		int type = intent.getIntExtra("type", 0);
		if (type == 7) {
			intent.setClass(SelectCityActivity.this, MyInfoActivity.class);
			startActivity(intent);
		} else if (type == 13) {
			intent.setClass(SelectCityActivity.this, FindJobExpectActivity.class);
			startActivity(intent);
		} else if (type == 15) {
			intent.setClass(SelectCityActivity.this, SearchJobActivity.class);
			startActivity(intent);
		} else if (type == 16) {
			intent.setClass(SelectCityActivity.this, SubmitOrderActivity.class);
			startActivity(intent);
		} 
	}
}
