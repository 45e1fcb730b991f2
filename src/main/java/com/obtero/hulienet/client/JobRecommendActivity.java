/*
 * Lists recommended jobs ten at a time with pull-to-refresh: pulling down reloads from page 1 and
 * replaces the rows, while pulling up asks for the next page and appends it. page is advanced
 * before a pull-up request and taken back when that request brings nothing or fails, so a later
 * pull-up retries the same page. Tapping a row opens the job details screen with that job's id and
 * company id.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.AttentionListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.JobSearchResult;
import com.obtero.hulienet.model.JobInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobRecommendActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private AttentionListAdapter adapter;
	private List<JobInfo> list = new ArrayList<JobInfo>();
	/**
	 * Number of the last page requested, starting at 1; onPullDownToRefresh, onPullUpToRefresh and
	 * initData all adjust it.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_recommend_activity);
		initView();
	}

	public void initView() {
		initTitle("职位推荐");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new AttentionListAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Puts the list into its refreshing state once the listener is attached; initData is
		// reached only through the refresh callbacks.
		listView.setRefreshing(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by the pull-to-refresh header row
				Intent intent = new Intent(JobRecommendActivity.this,
						JobDetailsActivity.class);
				intent.putExtra("id", list.get(position - 1).getId());
				intent.putExtra("company_id", list.get(position - 1)
						.getCompany_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * isPullDown chooses replacing over appending and decides whether an empty or failed load
	 * rolls page back.
	 */
	public void initData(final boolean isPullDown) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pageSize", pageSize);
		HttpUtil.post(URLManager.JOB_RECOMEND_URL, params,
				new HttpResponseCallback() {

					@Override
					protected void onStart() {
						super.onStart();
					}

					@Override
					protected void onSuccess(String result) {
						super.onSuccess(result);
						// Stops the refresh indicator before parsing, so it stops whatever the
						// reply holds.
						listView.onRefreshComplete();
						JobSearchResult data = new JobSearchResult(result);
						if (data.mReturnCode == 101) {
							// A pull-down replaces the rows, even with an empty page. A pull-up
							// that brings nothing takes page back, so the same page is asked again.
							if (isPullDown) {
								list.clear();
								adapter.notifyDataSetChanged();
							}
							if (data.getList() != null
									&& data.getList().size() > 0) {
								list.addAll(data.getList());
								adapter.notifyDataSetChanged();
							} else if (!isPullDown && list.size() != 0) {
								page--;
							}
						} else if (!isPullDown && list.size() != 0) {
							page--;
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						listView.onRefreshComplete();
						// The rollback mirrors the increment in onPullUpToRefresh, which happens
						// only on a non-empty list, keeping page in step. Example: a pull-up for
						// page 3 fails and page returns to 2.
						if (!isPullDown && list.size() != 0) {
							page--;
						}
					}

				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before the request so the reload starts from the first page.
		page = 1;
		initData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number advances only once something has loaded; an empty list asks for page 1
		// again. Example: after two full loads the list holds 20 rows and page is 2. A pull-up
		// that loads nothing takes it back.
		if (list.size() != 0) {
			page++;
		}
		initData(false);
	}

}
