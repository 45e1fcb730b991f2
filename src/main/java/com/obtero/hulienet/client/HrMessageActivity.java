/*
 * Shows the user's HR messages in a pull-to-refresh list and lets a long press delete one.
 * initData posts the uid once, appends the returned messages to list, and refreshes the adapter
 * that shares that list. A long press records the row in deleteIndex and asks for confirmation.
 * delMessageRecord sends that message's did and removes the row locally only when the server
 * confirms.
 */
package com.obtero.hulienet.client;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.MessageListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.MessageInfoResult;
import com.obtero.hulienet.model.MessageInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HrMessageActivity extends BaseActivity {

	private PullToRefreshListView listview;
	private MessageListAdapter adapter;
	/**
	 * Backs the adapter directly, so every change must be followed by notifyDataSetChanged.
	 */
	private List<MessageInfo> list;
	/**
	 * Set by the long press and read later, in the confirm handler and the delete reply, so it
	 * must still match the list when the reply arrives.
	 */
	private int deleteIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_activity);
		initView();
		initData();
	}

	public void initView() {
		initTitle("人事来信");
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		list = new ArrayList<>();
		adapter = new MessageListAdapter(this, list);
		listview.setAdapter(adapter);
		listview.getRefreshableView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						// Positions from the refreshable view count the pull-to-refresh header
						// row, so one is subtracted to index list. For example, position 1 is list
						// item 0.
						deleteIndex = position - 1;
						createQueryDialog("确认删除这条记录吗?", queryClick, null);
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
	}

	private DialogInterface.OnClickListener queryClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			delMessageRecord();
		}
	};

	public void delMessageRecord() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("did", list.get(deleteIndex).getDid());
		HttpUtil.post(URLManager.JOB_INTERVIEW_DEL_URL, map,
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
						// The row is removed only after the server reports code 101 and success.
						// The server's description is shown in either case.
						if (data.mReturnCode == 101 && data.isSucess) {
							list.remove(deleteIndex);
							adapter.notifyDataSetChanged();
						}
						Toast.makeText(HrMessageActivity.this, data.mDesc,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						dismissDialog(0);
					}
				});
	}

	public void initData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		HttpUtil.post(URLManager.JOB_INTERVIEW_URL, params,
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
						MessageInfoResult data = new MessageInfoResult(result);
						if (data.mReturnCode == 101) {
							if (data.getList() != null) {
								// Appends rather than replaces, which fits the single call from
								// onCreate. A null list from the server leaves the view unchanged.
								list.addAll(data.getList());
								adapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(HrMessageActivity.this, data.mDesc,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						dismissDialog(0);
					}
				});

	}
}
