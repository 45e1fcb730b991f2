/*
 * Lets the user tick job types in an expandable list loaded from the local database, then returns
 * the picks to the caller. selectItem keeps three index-aligned lists of parent id, child id and
 * name, plus a static counter. The submit button joins each list with commas into result extras.
 * onCreate resets the counter, so it only reflects picks made since this screen was created.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.SelctWorkTypeAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.db.DBManager;
import com.obtero.hulienet.model.WorkTypeData;

import java.util.ArrayList;
import java.util.List;

public class SelectWorkTypeActivity extends BaseActivity {
	private SelctWorkTypeAdapter adapter;
	private List<WorkTypeData> list = new ArrayList<WorkTypeData>();
	private List<String> selectParentId = new ArrayList<String>();
	private List<String> selecthild = new ArrayList<String>();
	private List<String> selectName = new ArrayList<String>();
	private ExpandableListView listView;
	/**
	 * Static, so it is shared by every instance and readable from other classes; selectItem keeps
	 * it equal to the size of the three selection lists.
	 */
	public static int count;
	private TextView tvNum;
	/**
	 * Used here only as the denominator of the counter label, for example "2/5".
	 */
	private int limitCount=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		count = 0;
		setContentView(R.layout.select_work_type_activity);
		initView();
	}
	
	public void initView(){
		initTitle("职位类型");
		listView=(ExpandableListView)findViewById(R.id.expandableListView1);
		adapter=new SelctWorkTypeAdapter(this, list);
		listView.setAdapter(adapter);
		initList();
		tvNum=(TextView)findViewById(R.id.tv_num);
		ibRight.setImageResource(R.drawable.icon_submit);
		ibRight.setVisibility(View.VISIBLE);
		ibRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0){
					Toast.makeText(SelectWorkTypeActivity.this, "请至少选择一个", Toast.LENGTH_SHORT).show();
				}else{
					StringBuffer name=new StringBuffer();
					StringBuffer childId=new StringBuffer();
					StringBuffer parentId=new StringBuffer();
					// The last entry gets no trailing comma, so picks 3 and 7 give the id "3,7".
					// The same index builds the parent ids and names, which relies on the three
					// lists staying aligned.
					for(int i=0;i<selecthild.size();i++){
						if(i!=selecthild.size()-1){
							childId.append(selecthild.get(i)+",");
							parentId.append(selectParentId.get(i)+",");
							name.append(selectName.get(i)+",");
						}else{
							childId.append(selecthild.get(i));
							parentId.append(selectParentId.get(i));
							name.append(selectName.get(i));
						}
					}
					Intent intent=getIntent();
					intent.putExtra("content", name.toString());
					intent.putExtra("id", childId.toString());
					intent.putExtra("p_id", parentId.toString());
					// Returns result code 5 with the joined strings as the content, id and p_id
					// extras.
					setResult(5, intent);
					finish();
				}
			}
		});
	}
	
	/**
	 * When isAdd is true, appends the pick to the end of each list. Otherwise it removes the entry
	 * matched by child id. In both cases it then refreshes the count label.
	 */
	public void selectItem(boolean isAdd,String parentId,String childId,String name){
		if(isAdd){
			count++;
			selectParentId.add(parentId);
			selecthild.add(childId);
			selectName.add(name);
		}else{
			// The three lists are paired by index, so the entry goes from each at the child's place.
			int index = selecthild.indexOf(childId);
			selectParentId.remove(index);
			selecthild.remove(index);
			selectName.remove(index);
			count--;
		}
		tvNum.setText(count+"/"+limitCount);
	}
	
	/**
	 * Appends every job row from the database and tells the adapter, which was built on this same
	 * list, to redraw.
	 */
	public void initList(){
		list.addAll(DBManager.getInstance(this).selectJobs());
		adapter.notifyDataSetChanged();
	}
}
