/*
 * Lists a resume's work experience entries and lets the user add or edit them in
 * WorkExperienceAddActivity, all under request code 17. With type 1 the list starts empty; with
 * type 2 it comes from the work_experience_list_info extra. Each returned entry is either appended
 * or swapped in by id, and the empty-state view is updated. The whole list is then pushed to the
 * static listener set through setListUpdate, if one is set.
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
import com.obtero.hulienet.adapter.WorkExperienceAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.model.WorkExperienceInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceActivity extends BaseActivity{
	private List<WorkExperienceInfo> list;
	private WorkExperienceAdapter adapter;
	private View noDataView;
	private ListView listView;
	private String id;
    private int type;
	/**
	 * Static, so it outlives this activity and stays set for later instances until it is replaced.
	 */
	private static EditResumeActivity.ListUpdata update;
	
	
	public static void setListUpdate(EditResumeActivity.ListUpdata _update){
		 update =_update;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		initView();
	}
	
	public void initView(){
		initTitle("工作经验");
		((TextView)findViewById(R.id.label_tv)).setText("还没有添加工作经验");
		Button btnCreate=(Button)findViewById(R.id.btn_create);
		btnCreate.setText("去添加");
		btnCreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(WorkExperienceActivity.this, WorkExperienceAddActivity.class);
				intent.putExtra("type", 1);
				// The empty-state button and the title-bar add button start the add screen the
				// same way, with type 1 and this screen's id.
				intent.putExtra("id", id);
				startActivityForResult(intent, 17);
			}
		});
		noDataView=findViewById(R.id.no_data_view);
		type=getIntent().getIntExtra("type", 1);
		id=getIntent().getStringExtra("id");
		if(type==1){
			list=new ArrayList<WorkExperienceInfo>();
		}else if(type==2){
			list=(List<WorkExperienceInfo>)getIntent().getSerializableExtra("work_experience_list_info");
		}
		ibRight.setImageResource(R.drawable.icon_add);
		ibRight.setVisibility(View.VISIBLE);
		ibRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(WorkExperienceActivity.this, WorkExperienceAddActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", id);
				startActivityForResult(intent, 17);
			}
		});
		listView=(ListView)findViewById(R.id.listview);
		adapter=new WorkExperienceAdapter(this, list);
		listView.setAdapter(adapter);
		if(list.size()==0){
			noDataView.setVisibility(View.VISIBLE);
		}else{
			noDataView.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(WorkExperienceActivity.this, WorkExperienceAddActivity.class);
				intent.putExtra("type",2);
				// The listener's own id parameter shadows the field, so the outer class is named
				// to send this screen's id.
				intent.putExtra("id", WorkExperienceActivity.this.id);
				intent.putExtra("work_experience_info", list.get(position));
				startActivityForResult(intent, 17);
			}
		});
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result codes are not checked. Any returned intent is handled, keyed only by
		// its type extra, which defaults to 1 and so appends. A return with no data changes
		// nothing.
		if (data != null) {
			int type = data.getIntExtra("type", 1);
			WorkExperienceInfo workExperienceInfo=(WorkExperienceInfo) data.getSerializableExtra("work_experience_info");
			switch (type) {
				case 1:
					list.add(workExperienceInfo);
					adapter.notifyDataSetChanged();
					break;		
				// Replaces the first entry whose id matches and keeps its position; if no id
				// matches, the list is left as it is.
				case 2:
					for(int i=0;i<list.size();i++){
						if(list.get(i).getId().equals(workExperienceInfo.getId())){
							list.remove(i);
							list.add(i, workExperienceInfo);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					break;
			}
			if(list.size()==0){
				noDataView.setVisibility(View.VISIBLE);
			}else{
				noDataView.setVisibility(View.GONE);
			}
			// Hands the listener this same list object after every handled result.
			if(update !=null){
				update.listUpdate(list);
			}
		}
	}

}
