/*
 * Lists the user's saved jobs, asking for ten per page, in a pull-to-refresh list whose items are
 * shared with CollectAdapter, so each change to attentionList is followed by notifyDataSetChanged.
 * The attentionListRefresh field handles pulls: down reloads from page 1, up fetches the next
 * page, and initAttenList fits the reply in and keeps attentionPage in step. A tap opens the job
 * details, and a long press stores the row in deleteIndex, asks for confirmation and deletes the
 * favourite on the server and in the list.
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
import com.obtero.hulienet.adapter.CollectAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.CollectInfoResult;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.model.CollectInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BaseActivity {

	private PullToRefreshListView  attentionListView;

	private List<CollectInfo>  attentionList = new ArrayList<CollectInfo>();

	private CollectAdapter attentionAdapter;

	private int pageSize = 10, attentionPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_activity);
		initView();
	}

	public void initView() {
		initTitle("我的收藏");
		attentionListView = (PullToRefreshListView) findViewById(R.id.listview);
		attentionAdapter = new CollectAdapter(this, attentionList);
		attentionListView.setAdapter(attentionAdapter);
		// The listener is a field, already built when the activity object was created, so it
		// exists before the first refresh.
		attentionListView.setOnRefreshListener(attentionListRefresh);
		// Entering the refreshing state without the scroll animation calls attentionListRefresh,
		// which makes the first load.
		attentionListView.setRefreshing(false);
		// Positions are offset by one for the pull-to-refresh header
		attentionListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(MyCollectActivity.this,JobDetailsActivity.class);
				// Example: a tap at position 1 opens the job of the first item, index 0.
				intent.putExtra("id", attentionList.get(position-1).getJobs_id());
				intent.putExtra("company_id", attentionList.get(position-1).getCompany_id());
				startActivity(intent);
			}
		});
		attentionListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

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
	 * Set by the long press and read twice by delCollectRecord: once for the did sent and once
	 * when the reply removes the row.
	 */
	private int deleteIndex;

	private DialogInterface.OnClickListener queryClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			delCollectRecord();
		}
	};
	
	public void delCollectRecord() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("did", attentionList.get(deleteIndex).getDid());
		HttpUtil.post(URLManager.JOB_FAVORITES_DEL_URL, map,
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
						// Only return code 101 with isSucess set removes the row; the server's
						// mDesc is shown for every reply, success or not.
						if (data.mReturnCode == 101) {
							if (data.isSucess) {
								attentionList.remove(deleteIndex);
								attentionAdapter.notifyDataSetChanged();
							}
						}
						Toast.makeText(MyCollectActivity.this, data.mDesc,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						// On a failed request the row stays and only the dialog is hidden.
						dismissDialog(0);
					}
				});
	}

	/**
	 * With isPullDown true, the reply replaces attentionList. With false, it is appended.
	 */
	public void initAttenList(final boolean isPullDown) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("page", attentionPage);
		map.put("pageSize", pageSize);
		HttpUtil.post(URLManager.JOB_FAVORITES_URL, map,
				new HttpResponseCallback() {

					@Override
					protected void onStart() {
						super.onStart();
					}

					@Override
					protected void onSuccess(String result) {
						super.onSuccess(result);
						// The refresh indicator is stopped on every reply and on failure.
						attentionListView.onRefreshComplete();
						CollectInfoResult data = new CollectInfoResult(
								result);
						if (data.mReturnCode == 101) {
							// A pull-down empties the list, even with an empty page. A pull-up that
							// brings nothing takes attentionPage back.
							if (isPullDown) {
								attentionList.clear();
								attentionAdapter.notifyDataSetChanged();
							}
							if (data != null && data.getList().size() > 0) {
								attentionList.addAll(data.getList());
								attentionAdapter.notifyDataSetChanged();
							} else if (!isPullDown && attentionList.size() != 0) {
								attentionPage--;
							}
						} else {
							// A refused pull-up also restores attentionPage, so the next pull-up
							// asks for the same page again.
							if (!isPullDown && attentionList.size() != 0) {
								attentionPage--;
							}
							Toast.makeText(MyCollectActivity.this,
									data.mDesc, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						attentionListView.onRefreshComplete();
						if (!isPullDown && attentionList.size() != 0) {
							attentionPage--;
						}
					}
				});
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> attentionListRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down restarts from the first page whatever was loaded before.
			attentionPage = 1;
			initAttenList(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// attentionPage advances only while the list has items, so a pull-up on an empty list
			// asks for page 1. Example: with page 2 shown, it goes to 3, and an empty or failed
			// reply sets it back to 2.
			if (attentionList.size() != 0) {
				attentionPage++;
			}
			initAttenList(false);
		}
	};
}
