/*
 * Lists the user's job applications, asking for ten per page, in a pull-to-refresh list that
 * shares its list with ApplyAdapter, so every change is followed by notifyDataSetChanged. Pulling
 * down reloads from page 1, pulling up fetches the next page, and initData fits the reply into the
 * list and keeps page in step with what was loaded. A tap opens the job details; a long press
 * stores the row in deleteIndex, asks for confirmation and then deletes the record on the server
 * and in the list.
 */
package com.obtero.hulienet.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.ApplyAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.ApplyInfoResult;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.model.ApplyInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplyActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;

	private List<ApplyInfo> list = new ArrayList<ApplyInfo>();

	private ApplyAdapter adapter;

	private int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_apply_activity);
		initView();
	}

	public void initView() {
		initTitle("我的申请");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new ApplyAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Entering the refreshing state without the scroll animation calls the refresh listener,
		// which makes the first load.
		listView.setRefreshing(false);
		// Positions are offset by one for the pull-to-refresh header
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(MyApplyActivity.this,JobDetailsActivity.class);
				// Example: a tap at position 3 opens the job of list item 2.
				intent.putExtra("id", list.get(position-1).getJobs_id());
				intent.putExtra("company_id", list.get(position-1).getCompany_id());
				startActivity(intent);
			}
		});
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				deleteIndex = (position - 1);
				createQueryDialog("确认删除这条记录吗?", queryClick, null);
				return true;
			}
		});
	}
	
	/**
	 * Row chosen by the last long press, read both when the request is built and when the reply
	 * removes the row.
	 */
	private int deleteIndex;
	
	private DialogInterface.OnClickListener queryClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			delApplyRecord();
		}
	};
	
	public void delApplyRecord() {
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("did", list.get(deleteIndex).getDid());
		HttpUtil.post(URLManager.JOB_APPLY_DEL_URL, map, new HttpResponseCallback() {
			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				IsSucessResult data=new IsSucessResult(result);
				// The row is removed only for return code 101 with isSucess set, but the server's
				// mDesc is shown for every reply.
				if(data.mReturnCode==101){
					if(data.isSucess){
						list.remove(deleteIndex);
						adapter.notifyDataSetChanged();
					}
				}
				Toast.makeText(MyApplyActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
			}
		});
	}

	/**
	 * With isPullDown true, the reply replaces the list. With false, it is appended.
	 */
	public void initData(final boolean isPullDown) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("page", page);
		map.put("pageSize", pageSize);
		HttpUtil.post(URLManager.JOB_APPLY_LIST_URL, map,
				new HttpResponseCallback() {

					@Override
					protected void onStart() {
						super.onStart();
					}

					@Override
					protected void onSuccess(String result) {
						super.onSuccess(result);
						// The refresh indicator is stopped on every reply and on failure.
						listView.onRefreshComplete();
						ApplyInfoResult data = new ApplyInfoResult(result);
						if (data.mReturnCode == 101) {
							// A pull-down empties the list, even with an empty page. A pull-up that
							// brings nothing takes page back.
							if (isPullDown) {
								list.clear();
								adapter.notifyDataSetChanged();
							}
							if (data != null && data.getList().size() > 0) {
								list.addAll(data.getList());
								adapter.notifyDataSetChanged();
							} else if (!isPullDown && list.size() != 0) {
								page--;
							}
						}else{
							// A refused pull-up also takes page back, so the next pull-up asks for
							// the same page again.
							if (!isPullDown && list.size() != 0) {
								page--;
							}
							Toast.makeText(MyApplyActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						listView.onRefreshComplete();
						if (!isPullDown && list.size() != 0) {
							page--;
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts from the first page, whatever was loaded before.
		page = 1;
		initData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page only advances when something is loaded, so a pull-up on an empty list asks for page
		// 1 again. Example: with pages 1 and 2 shown, page goes to 3, and an empty reply sets it
		// back to 2.
		if (list.size() != 0) {
			page++;
		}
		initData(false);
	}
}
