/*
 * Shows paged job search results for the criteria passed in the "search_info" extra, lets the user
 * narrow them by wage, experience, company nature, scale or education, and applies to the selected
 * jobs. The pull-to-refresh callbacks set page and call initData, which posts searchInfo and
 * merges the response into list, the list the adapter also displays. Picking a condition value
 * writes its id into searchInfo and starts a refresh, so results are requested again with the new
 * filter. Applying first collects the selected job ids into jobsId, then a ListDialog supplies the
 * id that applyJob sends along with them.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.AttentionListAdapter;
import com.obtero.hulienet.adapter.SelectListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.db.DBManager;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.JobSearchResult;
import com.obtero.hulienet.model.JobInfo;
import com.obtero.hulienet.model.SearchJobModel;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchJobResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView listView;
	private ListView termListView;
	private ListView valueListView;
	private View conditionView;

	/**
	 * Holds the rows the adapter shows; initData appends each page here and clears it on
	 * pull-down, and each item carries its own selection flag.
	 */
	private List<JobInfo> list = new ArrayList<JobInfo>();

	private AttentionListAdapter adapter;

	/**
	 * 1-based page number sent with each search; pull-up advances it only when rows exist, and the
	 * callbacks step it back when that page fails or comes back empty.
	 */
	private int page = 1;
	private int pageSize = 10;

	private View searchMoreView;
	private View coverView;

	/**
	 * 是否全选职位
	 */
	private boolean isAllSelect;

	/**
	 * 选择的工作Id
	 */
	private String jobsId;

	private Button btnApply;
	private Button btnSelect;

	private SearchJobModel searchInfo;

	/**
	 * Shared by the "search more" bar and the cover view, so tapping either one opens or closes
	 * the condition panel.
	 */
	private View.OnClickListener conditionViewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (conditionView.getVisibility() == View.VISIBLE) {
				conditionView.setVisibility(View.GONE);
			} else {
				conditionView.setVisibility(View.VISIBLE);
			}
		}
	};

	private ListDialog dialog;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 投递
			case R.id.apply_btn:

				// 获取选择的工作Id
				jobsId = getJobsId();
				// The ids go into the field before the dialog opens because applyJob reads jobsId
				// later, when the dialog's callback fires; an empty string means nothing is
				// selected.
				if (StringUtil.isNullOrEmpty(jobsId)) {
					Toast.makeText(SearchJobResultActivity.this, "请至少选择一项职位", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is built once and reused; its callback passes the chosen id to
					// applyJob as the resume id.
					if (dialog == null) {
						dialog = new ListDialog(SearchJobResultActivity.this, new ListDialog.CallBack() {
							@Override
							public void callback(String id) {
								applyJob(id);
							}
						});
					}
					dialog.show();
				}
				break;
			// 全选
			case R.id.select_btn:
				// Select-all flips one flag instead of reading the items, so if two of ten were
				// ticked by hand, the first tap selects all ten and the next clears all ten.
				isAllSelect = !isAllSelect;
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setSelect(isAllSelect);
				}
				adapter.notifyDataSetChanged();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_search_activity);
		initView();
	}

	public void initView() {
		initTitle("搜索职位");

		// initData reads every filter from this object and the condition picker writes back into
		// it, so this extra has to be present.
		searchInfo = (SearchJobModel) getIntent().getSerializableExtra("search_info");

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new AttentionListAdapter(this, list);
		adapter.setIsSelect();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Puts the list into its refreshing state without scrolling; this calls the refresh
		// listener and so issues the first search.
		listView.setRefreshing(false);

		// 展示详情
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts the header row the pull-to-refresh list adds, so position 1
				// is the first job and one is subtracted to index list.
				Intent intent = new Intent(SearchJobResultActivity.this, JobDetailsActivity.class);
				intent.putExtra("id", list.get(position - 1).getId());
				intent.putExtra("company_id", list.get(position - 1).getCompany_id());
				startActivity(intent);
			}
		});

		termListView = (ListView) findViewById(R.id.term_listview);
		valueListView = (ListView) findViewById(R.id.value_listview);

		conditionView = findViewById(R.id.linear_conditions);
		searchMoreView = findViewById(R.id.linear_search_more);
		coverView = findViewById(R.id.linear_cover);

		searchMoreView.setOnClickListener(conditionViewClick);
		coverView.setOnClickListener(conditionViewClick);

		initList();

		btnApply = (Button) findViewById(R.id.apply_btn);
		btnSelect = (Button) findViewById(R.id.select_btn);
		btnApply.setOnClickListener(clickListener);
		btnSelect.setOnClickListener(clickListener);
	}

	/**
	 * Posts all filters from searchInfo plus page and pageSize; isPullDown tells the callbacks
	 * whether to replace the list and whether a failure should undo a pull-up's page step.
	 */
	public void initData(final boolean isPullDown) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("district", searchInfo.getDistrict());
		map.put("sdistrict", searchInfo.getSdistrict());
		map.put("category", searchInfo.getCategory());
		map.put("subclass", searchInfo.getSubclass());
		map.put("trade", searchInfo.getTrade());
		map.put("key", searchInfo.getKey());
		map.put("nature", searchInfo.getNature());
		map.put("education", searchInfo.getEducation());
		map.put("experience", searchInfo.getExperience());
		map.put("wage", searchInfo.getWage());
		map.put("scale", searchInfo.getScale());
		map.put("page", page);
		map.put("pageSize", pageSize);
		HttpUtil.post(URLManager.JOB_SEARCH_URL, map, new HttpResponseCallback() {
			@Override
			protected void onStart() {
				super.onStart();
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				listView.onRefreshComplete();
				JobSearchResult data = new JobSearchResult(result);
				// Only return code 101 is handled as a result; any other code keeps the current
				// list and shows the server's description.
				if (data.mReturnCode == 101) {
					// A pull-down replaces the results, even with an empty page; an empty pull-up
					// takes page back, so the same page is asked again.
					if (isPullDown) {
						list.clear();
						adapter.notifyDataSetChanged();
					}
					if (data.getList() != null && data.getList().size() > 0) {
						list.addAll(data.getList());
						adapter.notifyDataSetChanged();
					} else if (!isPullDown && list.size() != 0) {
						page--;
					}
				} else {
					if (!isPullDown && list.size() != 0) {
						page--;
					}
					Toast.makeText(SearchJobResultActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				listView.onRefreshComplete();
				// A network failure undoes a pull-up's page step the same way; a pull-down needs
				// no undo, since it always starts at page 1.
				if (!isPullDown && list.size() != 0) {
					page--;
				}
			}
		});
	}

	private List<SimpleData> wageList;
	private List<SimpleData> workExperienceList;
	private List<SimpleData> companyNature;
	private List<SimpleData> companyScale;
	private List<SimpleData> educationList;
	private List<SimpleData> termList;

	private SelectListAdapter termAdapter;
	private SelectListAdapter valueAdapter;

	/**
	 * Builds the two-column condition picker: condition names from the string array on the left,
	 * and on the right the values of the chosen condition, read from the category table.
	 */
	public void initList() {
		termList = new ArrayList<SimpleData>();
		String[] terms = getResources().getStringArray(R.array.condition_array);
		for (int i = 0; i < terms.length; i++) {
			SimpleData data = new SimpleData();
			data.setName(terms[i]);
			termList.add(data);
		}
		wageList = DBManager.getInstance(this).selectData("category", null, "QS_wage");
		workExperienceList = DBManager.getInstance(this).selectData("category", null, "QS_experience");
		companyNature = DBManager.getInstance(this).selectData("category", null, "QS_company_type");
		companyScale = DBManager.getInstance(this).selectData("category", null, "QS_scale");
		educationList = DBManager.getInstance(this).selectData("category", null, "QS_education");

		termAdapter = new SelectListAdapter(termList, this);
		termListView.setAdapter(termAdapter);

		// The value column starts on the wage list, which matches termIndex's default of 0.
		valueAdapter = new SelectListAdapter(this);
		valueAdapter.setListData(wageList);
		valueListView.setAdapter(valueAdapter);

		termListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 4 map to wage, experience, company nature, scale and education,
				// and the value click handler uses the same numbering through termIndex, so both
				// switches must change together.
				termIndex = position;
				switch (position) {
				case 0:
					valueAdapter.setListData(wageList);
					break;
				case 1:
					valueAdapter.setListData(workExperienceList);
					break;
				case 2:
					valueAdapter.setListData(companyNature);
					break;
				case 3:
					valueAdapter.setListData(companyScale);
					break;
				case 4:
					valueAdapter.setListData(educationList);
					break;
				default:
					break;
				}
			}
		});

		valueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (termIndex) {
				case 0:
					setIndexSelect(position, wageList);
					searchInfo.setWage(wageList.get(position).getId());
					break;
				case 1:
					setIndexSelect(position, workExperienceList);
					searchInfo.setExperience(workExperienceList.get(position).getId());
					break;
				case 2:
					setIndexSelect(position, companyNature);
					searchInfo.setNature(companyNature.get(position).getId());
					break;
				case 3:
					setIndexSelect(position, companyScale);
					searchInfo.setScale(companyScale.get(position).getId());
					break;
				case 4:
					setIndexSelect(position, educationList);
					searchInfo.setEducation(educationList.get(position).getId());
					break;
				default:
					break;
				}
				// After a pick the panel closes and a refresh starts, so the search reruns with
				// the new filter while the other filters keep their earlier values.
				valueAdapter.notifyDataSetChanged();
				conditionView.setVisibility(View.GONE);
				listView.setRefreshing(false);
			}
		});
	}

	/**
	 * Single-select marking: clears every other selected item and then selects position, which
	 * must be a valid index of list.
	 */
	public void setIndexSelect(int position, List<SimpleData> list) {
		for (int i = 0; i < list.size(); i++) {
			if (i != position && list.get(i).isSelect()) {
				list.get(i).setSelect(false);
			}
		}
		list.get(position).setSelect(true);
	}

	private int termIndex;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		initData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With ten jobs shown from page 1, a pull-up asks for page 2; with an empty list, page
		// stays and the same page is asked again.
		if (list.size() != 0) {
			page++;
		}
		initData(false);
	}

	/**
	 * 获得选中的职位Id，以逗号分隔
	 */
	public String getJobsId() {
		// Appends each selected id with a trailing comma and then cuts the last character, so ids
		// 3 and 7 give "3,7"; with no selection the result is "".
		StringBuffer jobsId = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelect()) {
				jobsId.append(list.get(i).getId()).append(",");
			}
		}
		return !StringUtil.isNullOrEmpty(jobsId.toString())
				? jobsId.toString().substring(0, jobsId.toString().length() - 1) : "";
	}

	/**
	 * Sends uid from the base class, the chosen resume id and the jobsId saved when the apply
	 * button was tapped.
	 */
	public void applyJob(String resumeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("rid", resumeId);
		map.put("jid", jobsId);
		HttpUtil.post(URLManager.JOB_APPLY_URL, map, new HttpResponseCallback() {
			@Override
			protected void onStart() {
				super.onStart();
				// Managed dialog 0 stays up while the request runs and is dismissed on both
				// success and failure.
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				IsSucessResult data = new IsSucessResult(result);
				if (data.mReturnCode == 101) {
					if (data.isSucess) {
					}
				}
				Toast.makeText(SearchJobResultActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
			}
		});
	}

}
