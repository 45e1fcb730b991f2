/*
 * Shows a letter-indexed list of provinces read from the local database and, when one is tapped in
 * the full list or in the search results, opens the city picker for it. initData loads and sorts
 * the rows, records where each first letter starts, and wires both lists to startToCity, which
 * forwards the province's id, name and free value.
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
 * 省份选择界面
 * 
 */
public class SelectProvinceActivity extends BaseSelectCityActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
		initTitle("选择省份");
		initView();
	}

	@Override
	public void initData() {
		super.initData();
		type = 1;
		// Loads the rows of the city table keyed by "0"; a null or empty result leaves both the
		// list and the letter index untouched.
		List<SimpleData> list = DBManager.getInstance(this).selectData("city", "0", null);
		if(list != null && list.size() > 0){
			cityList.addAll(list);
			for (SimpleData data : cityList) data.setPinyinAndFirstLetter();
			sort();
			for (int i = 0; i < cityList.size(); i++) {
				cityList.get(i).setPinyinAndFirstLetter();
				String currentStr = cityList.get(i).getFirstLetter();
				// Index 0 compares against a blank, so the first item always starts a section;
				// letters A, A, B give A→0 and B→2.
				String previewStr = (i - 1) >= 0 ? cityList.get(i - 1)
						.getFirstLetter() : " ";
				if (!previewStr.equals(currentStr)) {
					alphaIndexer.put(currentStr, i);
				}
			}
		}
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startToCity(cityList.get(position).getId(), cityList.get(position).getName(),cityList.get(position).getFree());
			}
		});
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startToCity(searchList.get(position).getId(), searchList.get(position).getName(),searchList.get(position).getFree());
			}
		});

	}
	

	private void startToCity(String id,String name,String free){
		// Reuses the received intent, so extras set by the caller, such as a type, travel on to
		// the city picker along with the province fields.
		Intent intent = getIntent();
		intent.setClass(this, SelectCityActivity.class);
		intent.putExtra("pId", id);
		intent.putExtra("pName", name);
		intent.putExtra("free", free);
		startActivity(intent);
	}

}
