/*
 * Lists the companies the user has blacklisted, asking for ten per page, in a pull-to-refresh list
 * whose items are shared with BlackListAdapter. Pull-down reloads from page 1 and pull-up fetches
 * the next page, with initData keeping page in step with what was loaded. delBlackRecord removes
 * one company by the index its caller passes, first on the server and then in the list.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.BlackListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.BlackInfoResult;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.model.BlackInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyForbiddonActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;

	private BlackListAdapter adapter;

	private List<BlackInfo> list = new ArrayList<BlackInfo>();

	private int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forbiddon_name_activity);
		initView();
	}

	public void initView() {
		initTitle("我的黑名单");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new BlackListAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Entering the refreshing state without the scroll animation calls this activity's
		// listener, which makes the first load.
		listView.setRefreshing(false);
	}

	// act = 2 removes the company from the blacklist
	public void delBlackRecord(final int index) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("act", 2);
		map.put("cid", list.get(index).getCompany_id());
		HttpUtil.post(URLManager.BLACK_ADD_URL, map,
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
						// The row is removed only for return code 101 with isSucess set; mDesc is
						// shown for every reply.
						if (data.mReturnCode == 101) {
							if (data.isSucess) {
								list.remove(index);
								adapter.notifyDataSetChanged();
							}
						}
						Toast.makeText(MyForbiddonActivity.this, data.mDesc,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						// A failed request keeps the row and only hides the dialog.
						dismissDialog(0);
					}

				});
	}

	public void initData(final boolean isPullDown) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("page", page);
		map.put("pageSize", pageSize);
		HttpUtil.post(URLManager.BLACK_LIST_URL, map,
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
						BlackInfoResult data = new BlackInfoResult(result);
						if (data.mReturnCode == 101) {
							// A pull-down reply replaces the list, even when empty, and a pull-up
							// reply is appended. A pull-up that brings nothing takes page back.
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
						} else {
							// A refused pull-up also restores page, so the next pull-up asks for
							// the same page again.
							if (!isPullDown && list.size() != 0) {
								page--;
							}
							Toast.makeText(MyForbiddonActivity.this,
									data.mDesc, Toast.LENGTH_SHORT).show();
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
		// A pull-down restarts from the first page whatever was loaded before.
		page = 1;
		initData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page advances only while the list has items, so a pull-up on an empty list asks for page
		// 1. Example: with page 1 shown it goes to 2, and an empty reply sets it back to 1.
		if (list.size() != 0) {
			page++;
		}
		initData(false);
	}
}
