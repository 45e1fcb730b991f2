/*
 * Shows a resume's education entries and sends adding and editing to EducationAddActivity. Type 1
 * starts with an empty list, and type 2 takes the list passed in under "education_list_info". Each
 * add or edit comes back through onActivityResult. It appends or replaces the entry by id, toggles
 * the empty view and pushes the whole list to the static listener. EditResumeActivity registers
 * that listener because it starts this screen without waiting for a result.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.EducationListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.model.EducationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  教育背景列表界面
 * 对应页面编辑简历项：教育背景
 */

public class EdcationListActivity extends BaseActivity {

	private ListView educationListView;
	private EducationListAdapter adapter;
	/**
	 * The adapter holds this same list object, so entries are changed in place and then
	 * notifyDataSetChanged refreshes the rows.
	 */
	private List<EducationInfo> list;
	
	/**
	 * Means creating (1) or editing (2) the resume, not adding or editing an entry.
	 */
	private int type;
	private String id;//简历ID
	private View noDataView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		initView();
	}
	
	
	
	/**
	 * 初始化界面
	 */
	public void initView(){
		
		initTitle("教育背景");
		
		ibRight.setImageResource(R.drawable.icon_add);
		ibRight.setVisibility(View.VISIBLE);
		ibRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This screen's own launching intent is re-targeted and reused, so its other
				// extras go along; "type" 1 tells the add screen to create a new entry.
				Intent intent = getIntent();
				intent.setClass(EdcationListActivity.this, EducationAddActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", id);
				startActivityForResult(intent, 17);
			}
		});
		
		TextView tvNoData = (TextView)findViewById(R.id.label_tv);
		tvNoData.setText("还没有添加教育背景");
		
		Button btnCreate = (Button)findViewById(R.id.btn_create);
		btnCreate.setText("去添加");
		btnCreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.setClass(EdcationListActivity.this, EducationAddActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", id);
				startActivityForResult(intent, 17);
			}
		});
		
		
		noDataView = findViewById(R.id.no_data_view);
		type = getIntent().getIntExtra("type", 1);
		id = getIntent().getStringExtra("id");
		
		if(type == 1){
			list = new ArrayList<EducationInfo>();
		}else if(type == 2){
			list = (List<EducationInfo>) getIntent().getSerializableExtra("education_list_info");
		}
		
		educationListView = (ListView)findViewById(R.id.listview);
		adapter = new EducationListAdapter(this, list);
		educationListView.setAdapter(adapter);
		// The empty view with its "add" button shows only while the list has no entries.
		if(list.size() == 0){
			noDataView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.GONE);
		}
		
		educationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(EdcationListActivity.this, EducationAddActivity.class);
				intent.putExtra("type", 2);
				// Qualified with the class because the long parameter named id hides the resume id
				// field.
				intent.putExtra("id", EdcationListActivity.this.id);
				// Passes the tapped entry, and "type" 2 asks the add screen to edit it rather than
				// create one.
				intent.putExtra("education_info", list.get(position));
				startActivityForResult(intent, 17);
			}
		});
	}
	
	
	//接收来自EducationAddActivity保存教育背景的数据。
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A null result intent is ignored; request and result codes are not checked, and the
		// returned "type" decides the action.
		if(intent != null){
			int type = intent.getIntExtra("type", 1);
			EducationInfo info = (EducationInfo) intent.getSerializableExtra("education_info");
			switch (type) {
			case 1:
				list.add(info);
				adapter.notifyDataSetChanged();
				break;
			
			case 2:
				// The edited entry is matched by getId; if no entry matches, the list stays
				// unchanged.
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).getId().equals(info.getId())){
						// Removing and then inserting at the same index keeps the entry's position
						// in the list.
						list.remove(i);
						list.add(i, info);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				break;
			}
			if(list.size() == 0){
				noDataView.setVisibility(View.VISIBLE);
			}else{
				noDataView.setVisibility(View.GONE);
			}
			
			// Hands over this same list object; EditResumeActivity's listener copies its items
			// into the resume it holds.
			if(update != null){
				update.listUpdate(list);
			}
			
		}
	}
	
	
	/**
	 * Static, so it outlives this activity instance; only the last registered listener is kept.
	 */
	private static EditResumeActivity.ListUpdata update;
	
	public static void setListUpdate(EditResumeActivity.ListUpdata _update){
		update = _update;
	}
	
	
}
