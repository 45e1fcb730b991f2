/*
 * Shows one job and its company on two swipeable pages, with a cursor under the tab labels that
 * slides to the selected page. Opening the screen requests the job details and the company's list
 * of jobs; the company details are requested only when the company page is first shown. Each page
 * stays hidden until its own request fills it, and both embedded lists share one job list and
 * adapter, so picking a job from either reloads the job page in place. The apply, favorite and
 * black-list buttons each post a request with the current job or company id and show the server's
 * reply text while the inherited progress dialog 0 is up.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.AttentionListAdapter;
import com.obtero.hulienet.adapter.MyViewPagerAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.base.BaseApplication;
import com.obtero.hulienet.json.CompanyDetailsResult;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.JobDetailsResult;
import com.obtero.hulienet.json.JobSearchResult;
import com.obtero.hulienet.model.CompanyInfo;
import com.obtero.hulienet.model.JobInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.ListDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	/**
	 * Index of the page the cursor sits under: 0 for the job page, 1 for the company page;
	 * onPageSelected reads it as the animation start before overwriting it.
	 */
	private int mCurrentTab = 0;
	private List<View> viewList;
	private MyViewPagerAdapter viewAdapter;
	private ViewPager viewPager;
	private ImageView cursor;
	private View jobView,companyView;
	private TextView companyText,jobText,cityEducationText,wageText,experienceText,amountText;
	private TextView natureText,tagText,officeText,companyNameText,tradeText,sacleText,websiteText;
	private TextView companyNatureText,locationText,companyDescText;
	/**
	 * Resume picker for applying; it is built on the first apply click and reused afterwards.
	 */
	private ListDialog dialog;
	/**
	 * Width of one tab slot, taken from the screen width when the activity object is created; the
	 * cursor is this wide and moves by multiples of it.
	 */
	private int mHalfWindowWidth = BaseApplication.mScreenWidth / 2;
	private ScrollView jobScrollView,companyScollView;
	/**
	 * Both come from the launching intent; jobId is replaced when a related job is picked, while
	 * companyId never changes.
	 */
	private String jobId,companyId;
	private Button applyBtn,attentionBtn;
	private AttentionListAdapter adapter;
	/**
	 * The company's related jobs, backing the list views on both pages through the single adapter.
	 */
	private List<JobInfo> list;
	private TextView jobTextView;
	private TextView companyTextView;
	private Button jobAddBlackBtn;
	private Button companyAddBlackBtn;
	private ImageButton colletIb;
	/**
	 * Guards the lazy company-details request so it runs once per activity, or again after it failed.
	 */
	private boolean isFirst =true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_details_activity);
		initView();
	}

	/**
	 * Binds every view, then starts the two initial requests; the requests come last because their
	 * callbacks write into the views bound here.
	 */
	public void initView(){
		initTitle("详情");
		// Missing extras leave these null.
		jobId = getIntent().getStringExtra("id");
		companyId =  getIntent().getStringExtra("company_id");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewList = new ArrayList<View>();
		jobView = LayoutInflater.from(this).inflate(R.layout.job_details_layout, null);
		companyView = LayoutInflater.from(this).inflate(R.layout.company_details_layout, null);
		// Pages stay invisible until setJobView or setCompanyView fills them, so an empty layout
		// is not shown.
		jobView.setVisibility(View.INVISIBLE);
		companyView.setVisibility(View.INVISIBLE);
		// The order of adding sets the page indexes used throughout: job view is page 0, company
		// view is page 1.
		viewList.add(jobView);
		viewList.add(companyView);
		viewAdapter = new MyViewPagerAdapter(viewList);
		viewPager.setAdapter(viewAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		cursor = (ImageView) findViewById(R.id.cursor);
		// The cursor covers half the screen, one slot per page, matching mHalfWindowWidth.
		cursor.getLayoutParams().width = BaseApplication.mScreenWidth / 2;
		companyText = (TextView) jobView.findViewById(R.id.company_text);
		jobText = (TextView) jobView.findViewById(R.id.jobs_text);
		cityEducationText = (TextView) jobView.findViewById(R.id.city_education_text);
		wageText = (TextView) jobView.findViewById(R.id.wage_text);
		experienceText = (TextView) jobView.findViewById(R.id.experience_text);
		amountText = (TextView) jobView.findViewById(R.id.amount_text);
		natureText = (TextView) jobView.findViewById(R.id.nature_text);
		tagText = (TextView) jobView.findViewById(R.id.tag_text);
		officeText = (TextView) jobView.findViewById(R.id.office_text);
		jobScrollView = (ScrollView) jobView.findViewById(R.id.scrollview);
		colletIb = (ImageButton) jobView.findViewById(R.id.collect_ib);
		// Company-page views are looked up inside companyView, so ids shared with the job page
		// resolve to separate widgets.
		companyNameText = (TextView) companyView.findViewById(R.id.company_text);
		tradeText = (TextView) companyView.findViewById(R.id.desc_text);
		sacleText = (TextView) companyView.findViewById(R.id.scale_text);
		websiteText = (TextView) companyView.findViewById(R.id.website_text);
		companyNatureText = (TextView) companyView.findViewById(R.id.company_nature_text);
		locationText = (TextView) companyView.findViewById(R.id.location_text);
		companyDescText = (TextView) companyView.findViewById(R.id.desc_company_text);
		companyScollView = (ScrollView) companyView.findViewById(R.id.scrollview);
		ListView joblistView = (ListView) jobView.findViewById(R.id.jobs_listview);
		ListView companylistView = (ListView) companyView.findViewById(R.id.jobs_listview);
		joblistView.setOnItemClickListener(jobsClick);
		companylistView.setOnItemClickListener(jobsClick);
		list = new ArrayList<JobInfo>();
		// One adapter serves both list views, so a single notifyDataSetChanged refreshes the list
		// on both pages.
		adapter = new AttentionListAdapter(this, list);
		joblistView.setAdapter(adapter);
		companylistView.setAdapter(adapter);
		applyBtn = (Button) jobView.findViewById(R.id.apply_btn);
		attentionBtn = (Button) companyView.findViewById(R.id.attention_btn);
		applyBtn.setOnClickListener(this);
		attentionBtn.setOnClickListener(this);
		jobAddBlackBtn = (Button) jobView.findViewById(R.id.black_list_btn);
		companyAddBlackBtn = (Button) companyView.findViewById(R.id.black_list_btn);
		// Both black-list buttons run the same request for the intent's company id, whichever page
		// they sit on.
		jobAddBlackBtn.setOnClickListener(blackListAddClick);
		companyAddBlackBtn.setOnClickListener(blackListAddClick);
		// These two labels are looked up in the activity's own layout rather than in a page, and
		// act as the tab switches in onClick.
		jobTextView = (TextView) findViewById(R.id.job_text);
		companyTextView = (TextView) findViewById(R.id.company_text);
		jobTextView.setOnClickListener(this);
		companyTextView.setOnClickListener(this);
		initJobDetails();
		initCompanyRelation();
	}
	
	private View.OnClickListener blackListAddClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			addBlackList();
		}
	};
	
	/**
	 * Sends uid, the intent's company id and act "1" to the black-list endpoint; the toast shows
	 * the server's description without checking its return code.
	 */
	public void addBlackList(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("cid", companyId);
		params.put("act", "1");
		HttpUtil.post(URLManager.BLACK_ADD_URL, params,new HttpResponseCallback(){

			@Override
			protected void onStart() {
				super.onStart();
				// Progress dialog 0 comes from the base activity; both the success and failure
				// handlers below dismiss it.
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				IsSucessResult data = new IsSucessResult(result);
				Toast.makeText(JobDetailsActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
			}
			
		});
	}

	/**
	 * Shared by both list views; position indexes list directly. Replacing jobId makes later apply
	 * and favorite requests target the picked job, and setJobView then returns to page 0 if
	 * needed.
	 */
	private AdapterView.OnItemClickListener jobsClick = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			jobId = list.get(position).getId();
			initJobDetails();
		}
	};
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Slides the cursor from the old slot to the new one. Example with a 1080-pixel screen:
		// going from page 0 to page 1 translates it from x 0 to x 540.
		Animation animation = new TranslateAnimation(mCurrentTab
				* mHalfWindowWidth, position * mHalfWindowWidth, 0, 0);
		mCurrentTab = position;
		// fillAfter keeps the cursor at the end point; without it the cursor would jump back to
		// its layout position once the 300 ms animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		// company details are loaded lazily the first time its page is shown
		if(position==1&&isFirst){
			initCompany();
			isFirst=false;
		}
	}
	
	/**
	 * Fills the job page from one JobInfo, reveals it, scrolls it to the top and switches to page
	 * 0, so a job picked from the company page is shown at once.
	 */
	public void setJobView(JobInfo info){
		jobText.setText(info.getJobs_name());
		companyText.setText(info.getCompanyname());
		// The joined line appears only when district and education are both non-empty; otherwise
		// it is cleared rather than showing one half.
		if(!StringUtils.isEmpty(info.getDistrict_cn())&&!StringUtils.isEmpty(info.getEducation_cn())){
			cityEducationText.setText(info.getDistrict_cn()+" | "+info.getEducation_cn());
		}else{
			cityEducationText.setText("");
		}
		wageText.setText(info.getWage_cn());
		experienceText.setText(info.getExperience_cn());
		String amount = info.getAmount();
		// An amount of exactly "0" is replaced by a fixed word instead of a zero count; any other
		// value, null included, is shown as it is.
		if("0".equals(amount)){
			amount = "若干";
		}
		amountText.setText(amount);
		natureText.setText(info.getNature_cn());
		tagText.setText(info.getTag());
		officeText.setText(info.getContents());
		// isStore 1 shows the collected icon; any other value shows the uncollected one.
		if(info.getIsStore()==1){
			colletIb.setImageResource(R.drawable.icon_collect);
		}else{
			colletIb.setImageResource(R.drawable.icon_uncollect);
		}
		jobView.setVisibility(View.VISIBLE);
		jobScrollView.smoothScrollTo(0, 0);
		if(mCurrentTab!=0){
			viewPager.setCurrentItem(0);
		}
	}
	/**
	 * Fills the company page and reveals it; the location line joins district and address with no
	 * separator.
	 */
	public void setCompanyView(CompanyInfo info){
		companyNameText.setText(info.getCompanyname());
		tradeText.setText(info.getTrade_cn());
		sacleText.setText(info.getScale_cn());
		websiteText.setText(info.getWebsite());
		companyNatureText.setText(info.getNature_cn());
		locationText.setText(info.getDistrict_cn()+info.getAddress());
		companyDescText.setText(info.getContents());
		companyView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Posts the current jobId with uid; only return code 101 with non-null job info updates the
	 * page, so any other reply leaves it as it was, still hidden on the first load.
	 */
	public void initJobDetails(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", jobId);
		params.put("uid", uid);
		HttpUtil.post(URLManager.JOB_DETAILS_URL, params,new HttpResponseCallback(){

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				JobDetailsResult data = new JobDetailsResult(result);
				if(data.mReturnCode==101){
					if(data.getJobInfo()!=null)
						setJobView(data.getJobInfo());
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
	 * Requests company details for companyId; onPageSelected clears isFirst after this call, and
	 * the reply handlers below set it back when the load fails.
	 */
	public void initCompany(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", companyId);
		HttpUtil.post(URLManager.COMPANY_DETAIL_URL, params,new HttpResponseCallback(){

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				CompanyDetailsResult data = new CompanyDetailsResult(result);
				// As with job details, only code 101 with non-null info fills and reveals the
				// company page. A failed load lets the next visit to the page ask again.
				if(data.mReturnCode==101){
					if(data.getInfo()!=null)
					setCompanyView(data.getInfo());
				}else{
					isFirst=true;
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
				// A transport failure re-arms the lazy load just like a rejected reply.
				isFirst=true;
			}
			
		});
	}
	
	/**
	 * Loads the company's jobs once, from initView, with no progress dialog; results are appended
	 * to list and never cleared.
	 */
	public void initCompanyRelation(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", companyId);
		HttpUtil.post(URLManager.COMPANY_RELATION_URL, params,new HttpResponseCallback(){

			@Override
			protected void onStart() {
				super.onStart();
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				JobSearchResult data = new JobSearchResult(result);
				if(data.mReturnCode==101){
					if(data.getList() !=null){
						list.addAll(data.getList());
						adapter.notifyDataSetChanged();
						
						// Puts whichever page is showing back at its top after the list grows: the
						// job page's ScrollView when mCurrentTab is 0, otherwise the company
						// page's.
						if(mCurrentTab==0){
							jobScrollView.scrollTo(0, 0);
						}else{
							companyScollView.scrollTo(0, 0);
						}
					}
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
			}
			
		});
	}
	
	/**
	 * Tab labels switch pages through setCurrentItem, which calls onPageSelected when the page
	 * actually changes, so the cursor and the lazy company load follow.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_text:
			viewPager.setCurrentItem(1);
			break;
		case R.id.apply_btn:
			// Created once; its callback passes the chosen resume id to applyJob.
			if(dialog==null){
				dialog = new ListDialog(this, new ListDialog.CallBack(){
					@Override
					public void callback(String id) {
						applyJob(id);
					}
					
				});
			}
			dialog.show();
			break;
		case R.id.attention_btn:
			// The favorite request uses jobId, the job currently shown on the first page.
			attentionJob();
			break;
		case R.id.job_text:
			viewPager.setCurrentItem(0);
			break;
		}
	}
	
	/**
	 * Posts uid, the chosen resume id and the current jobId; the server's description is shown for
	 * any parsed reply, success or not.
	 */
	public void applyJob(String resumeId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("rid", resumeId);
		map.put("jid", jobId);
		HttpUtil.post(URLManager.JOB_APPLY_URL, map,new HttpResponseCallback(){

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
				if(data.mReturnCode==101){
					if(data.isSucess){
						
					}
				}
				Toast.makeText(JobDetailsActivity.this, data.mDesc,  Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
			}
			
		});
	}
	/**
	 * Posts jobId and uid to the favorites-add endpoint and shows the server's description without
	 * checking the return code.
	 */
	public void attentionJob(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("jid", jobId);
		params.put("uid", uid);
		HttpUtil.post(URLManager.JOB_FAVORITES_ADD_URL, params,new HttpResponseCallback(){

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
				Toast.makeText(JobDetailsActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
			}
			
		});
	}
	
	
	
}
