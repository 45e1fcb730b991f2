/*
 * Shows the signed-in user's resumes and lets them be managed through the server. initData posts
 * the uid after the layout is built and fills the shared list that the adapter renders. delete,
 * refresh and open post a resume id; delete and open take theirs from that list and, on success,
 * change the list in place and notify the adapter. Each request shows dialog 0 in onStart and
 * dismisses it on success or failure. The add icon and the create button both start the editor in
 * add mode.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.MyResumeListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.ResumeListResult;
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的简历列表
 */
public class MyResumeListActivity extends BaseActivity {

	/**
	 * Backing data shared with the adapter; it is changed in place and never replaced, so
	 * notifyDataSetChanged sees the new items.
	 */
	private List<ResumeInfo> list = new ArrayList<ResumeInfo>();
	private MyResumeListAdapter adapter;
	private View noDataView;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume_activity);
		initView();
	}

	public void initView() {
		initTitle("简历列表");
		ibRight.setImageResource(R.drawable.icon_add);
		ibRight.setVisibility(View.VISIBLE);
		// The title-bar icon and the create button share one listener, so both lead to the same
		// add flow.
		ibRight.setOnClickListener(createResumeClick);

		findViewById(R.id.btn_create).setOnClickListener(createResumeClick);

		listView = (ListView) findViewById(R.id.listView1);
		adapter = new MyResumeListAdapter(this, list);
		listView.setAdapter(adapter);
		noDataView = findViewById(R.id.no_data_view);
		// Loading starts only after the adapter and noDataView exist, because the success callback
		// touches both.
		initData();
	}

	public void initData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		HttpUtil.post(URLManager.RESUME_LIST_URL, map,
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
						ResumeListResult data = new ResumeListResult(result);
						// Only return code 101 is handled as a result; any other code shows the
						// server's mDesc text. An empty list swaps in the placeholder view in
						// place of the list.
						if (data.mReturnCode == 101) {
							if (data.getList().size() == 0) {
								noDataView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							} else {
								noDataView.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								// Items are appended to whatever the list already holds rather
								// than replacing it.
								list.addAll(data.getList());
								adapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(MyResumeListActivity.this,
									data.mDesc, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						dismissDialog(0);
					}

				});
	}

	/**
	 * 删除简历
	 * 
	 * @param position
	 *            要删除的项的position
	 */
	public void delete(final int position) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		// The resume id is read from the list when the request is built, and the same captured
		// position is used in the callback to drop the row.
		map.put("rid", list.get(position).getId());
		HttpUtil.post(URLManager.RESUME_DELETE_URL, map,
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
						// Both the return code and the isSucess flag must pass before the row is
						// removed; otherwise the list stays unchanged and mDesc is shown.
						if (data.mReturnCode == 101 && data.isSucess) {
							Toast.makeText(MyResumeListActivity.this, "删除成功",
									Toast.LENGTH_SHORT).show();
							list.remove(position);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(MyResumeListActivity.this,
									data.mDesc, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						dismissDialog(0);
					}

				});
	}

	/**
	 * 刷新简历
	 * 
	 * @param id
	 *            简历的id
	 */
	public void refresh(final String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		// Unlike delete and open, the id comes straight from the caller and the list is not
		// touched afterwards, so only a toast reports the outcome.
		map.put("rid", id);
		HttpUtil.post(URLManager.RESUME_REFRESH_URL, map,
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
						if (data.mReturnCode == 101 && data.isSucess) {
							Toast.makeText(MyResumeListActivity.this, "刷新成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MyResumeListActivity.this,
									data.mDesc, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						dismissDialog(0);
					}

				});
	}

	/**
	 * 简历公开或隐藏
	 * 
	 * @param pos
	 *            简历position
	 */
	public void open(final int pos) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("rid", list.get(pos).getId());
		// Requests the opposite of the current display value: "1" sends 2, and any other value,
		// including null, sends 1.
		if ("1".equals(list.get(pos).getDisplay())) {
			map.put("display", 2);
		} else {
			map.put("display", 1);
		}
		HttpUtil.post(URLManager.RESUME_OPEN_URL, map,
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
						if (data.mReturnCode == 101 && data.isSucess) {
							Toast.makeText(MyResumeListActivity.this, "简历设置成功",
									Toast.LENGTH_SHORT).show();
							// The local value is flipped only after the server confirms, by the
							// same rule as the request, so the row matches what was sent; for
							// example "1" becomes "2".
							if ("1".equals(list.get(pos).getDisplay())) {
								list.get(pos).setDisplay("2");
							} else {
								list.get(pos).setDisplay("1");
							}
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(MyResumeListActivity.this,
									data.mDesc, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void onFaile() {
						super.onFaile();
						dismissDialog(0);
					}

				});
	}

	// 新建简历
	private View.OnClickListener createResumeClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyResumeListActivity.this,
					EditResumeActivity.class);
			intent.putExtra("type", 1); // type为1是添加简历
			startActivity(intent);
		}
	};

}
