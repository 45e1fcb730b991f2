/*
 * Hub screen for creating (type 1) or editing (type 2) a resume. In type 1 an empty ResumeInfo is
 * made locally, and in type 2 initData fetches it from the server. All five section rows stay
 * locked until rid holds a server id, which comes either from loading or from saving the title
 * through the dialog. Single-field sections are started for a result, and their returns replace or
 * patch info in onActivityResult. The two list sections are started without a result and report
 * back through the static ListUpdata listeners registered in initView.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.ResumeDetailResult;
import com.obtero.hulienet.json.SimpleResult;
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.EditTextDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *编辑简历界面
 */

public class EditResumeActivity extends BaseActivity {
	
	private TextView tvResumeName;
	private View editResumeView;//编辑简历标题栏
	private EditTextDialog textDialog;
	
	private View relMyInfo;//我的基本信息
	private TextView myInfoLabel;
	private View relFindJobExpect;//求职意向
	private TextView findJobLabel;
	private View relCommentOfMySelf;//自我评价
	private TextView commentLabel;
	private View relEducation;//教育背景
	private TextView educationLabel;
	private View relWorkExperience;//工作经验
	private TextView experienceLabel;
	
	private int type;//1是添加简历，2是编辑简历
	/**
	 * Null in type 2 until initData's callback succeeds; the section screens receive this object
	 * or parts of it.
	 */
	private ResumeInfo info;
	
	/**
	 * -1 means the resume has no server id yet; every section row checks it before opening.
	 */
	private int rid = -1;//编辑简历ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_resume_activity);
		initView();
	}
	
	/**
	 * 获取编辑简历详情
	 */
	public void initData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		// Uses the resume id from the incoming intent; only type 2 calls this method.
		params.put("id", getIntent().getStringExtra("id"));
		HttpUtil.post(URLManager.RESUME_DETAIL_URL, params, new HttpResponseCallback(){

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				ResumeDetailResult data = new ResumeDetailResult(result);
				// On 101 with a resume, info is replaced by the server copy, and the current mode is
				// stamped into it for the section screens.
				if(data.mReturnCode == 101 && data.getInfo() != null){
					info = data.getInfo();
					// Setting rid from the loaded id unlocks the section rows.
					rid = StringUtil.parseIntStr(info.getId());
					info.setType(type);
					tvResumeName.setText(info.getTitle());
				}else{
					Toast.makeText(EditResumeActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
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
	 * 初始化界面
	 */
	public void initView(){
		
		// A missing extra counts as 1 (create). Any value other than 1 or 2 sets no title and
		// leaves info null.
		type = getIntent().getIntExtra("type", 1);
		if(type == 1){
			initTitle("创建简历");
			info = new ResumeInfo();
			info.setType(type);
		}else if(type == 2){
			initTitle("编辑简历");
			initData();
		}
		ibRight.setImageResource(R.drawable.icon_submit);
		
		tvResumeName = (TextView)findViewById(R.id.tv_resume_name);
		editResumeView = findViewById(R.id.rel_edit);
		editResumeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built once, with the title as it was then. Later clicks re-show
				// the same instance. In edit mode nothing opens until the resume has loaded.
				if(info == null){
					return;
				}
				if(textDialog == null){
					textDialog = new EditTextDialog(EditResumeActivity.this, "编辑简历名称", info.getTitle());
					textDialog.show();
					textDialog.setCallBack(new EditTextDialog.CallBack() {
						
						@Override
						public void okCallBack(String content) {
							// The label changes at once, before the server replies; info.setTitle
							// runs only after a successful save.
							tvResumeName.setText(content);
							editResumeTitle(content);
						}
					});
				}else{
					textDialog.show();
				}
				
			}
		});
		
		relMyInfo = findViewById(R.id.rel_myinfo);
		relMyInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(rid == -1){
					Toast.makeText(EditResumeActivity.this, "请先填写简历名称", Toast.LENGTH_SHORT).show();
				}else{
					// Each row clears its status label before opening its section screen.
					myInfoLabel.setText("");
					Intent intent = new Intent(EditResumeActivity.this, MyInfoActivity.class);
					// Passes the whole resume; a returned copy under result code 5 or 17 replaces
					// info in onActivityResult.
					intent.putExtra("resume_info", info);
					startActivityForResult(intent, 17);
				}
				
			}
		});
		
		relFindJobExpect = findViewById(R.id.rel_find_job_expect);
		relFindJobExpect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(rid == -1){
					Toast.makeText(EditResumeActivity.this, "请先填写简历名称", Toast.LENGTH_SHORT).show();
				}else{
					findJobLabel.setText("");
					Intent intent = new Intent(EditResumeActivity.this, FindJobExpectActivity.class);
					intent.putExtra("resume_info", info);
					startActivityForResult(intent, 17);
				}
				
			}
		});
		
		relCommentOfMySelf = findViewById(R.id.rel_comment_of_myself);
		relCommentOfMySelf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(rid == -1){
					Toast.makeText(EditResumeActivity.this, "请先填写简历名称", Toast.LENGTH_SHORT).show();
				}else{
					commentLabel.setText("");
					Intent intent = new Intent(EditResumeActivity.this, CommentOfMySelfActivity.class);
					// The comment screen gets only the text and the resume id; its RESULT_CODE
					// return patches the specialty alone.
					intent.putExtra("content", info.getSpecialty());
					intent.putExtra("id", info.getId());
					startActivityForResult(intent, 17);
				}
				
			}
		});
		
		relEducation = findViewById(R.id.rel_education);
		relEducation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(rid == -1){
					Toast.makeText(EditResumeActivity.this, "请先填写简历名称", Toast.LENGTH_SHORT).show();
				}else{
					educationLabel.setText("");
					Intent intent = new Intent(EditResumeActivity.this, EdcationListActivity.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("type", type);//type是代表添加或编辑简历，而不是列表的新建或编辑。
					// Only edit mode sends the existing entries; in create mode the list screen
					// starts empty.
					if(type == 2){
						intent.putExtra("education_list_info", (Serializable)info.getEdu());
					}
					// Started without a result, so changes to the list come back only through the
					// ListUpdata listener.
					startActivity(intent);
				}
				
			}
		});
		
		relWorkExperience = findViewById(R.id.rel_work_experience);
		relWorkExperience.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(rid == -1){
					Toast.makeText(EditResumeActivity.this, "请先填写简历名称", Toast.LENGTH_SHORT).show();
				}else{
					experienceLabel.setText("");
					Intent intent = new Intent(EditResumeActivity.this, WorkExperienceActivity.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("type", type);
					if(type == 2){
						intent.putExtra("work_experience_list_info", (Serializable)info.getWork());
					}
					startActivity(intent);
				}
				
			}
		});
		
		
		// Replaces the static listener on every initView. Existing lists are refilled in place, so
		// other holders of the same list see the change. A null list is set to a copy.
		EdcationListActivity.setListUpdate(new ListUpdata() {
			
			@Override
			public void listUpdate(List list) {
				if(info.getEdu() != null){
					info.getEdu().clear();
					info.getEdu().addAll(list);
				}else{
					// Copies the list, so info does not share the list screen's object; later
					// changes arrive as new listUpdate calls.
					info.setEdu(new ArrayList(list));
				}
				
			}
		});
		
		// Same pattern for work experience, registered on WorkExperienceActivity.
		WorkExperienceActivity.setListUpdate(new ListUpdata() {
			
			@Override
			public void listUpdate(List list) {
				if(info.getWork() != null){
					info.getWork().clear();
					info.getWork().addAll(list);
				}else{
					info.setWork(new ArrayList(list));
				}
				
			}
		});
		
		// These labels are looked up after the click handlers are set; clicks can only arrive
		// after initView returns, so the fields are set by then.
		myInfoLabel = (TextView) findViewById(R.id.myinfo_label);
		findJobLabel = (TextView) findViewById(R.id.find_job_label);
		commentLabel = (TextView) findViewById(R.id.comment_label);
		educationLabel = (TextView) findViewById(R.id.education_label);
		experienceLabel = (TextView) findViewById(R.id.experience_label);
	}
	
	/**
	 * 编辑简历标题
	 */
	public void editResumeTitle(final String title){
		Map<String, Object> params = new HashMap<String, Object>();
		// "act" sends the mode. "id" is added only once rid is known, so the first save in create
		// mode goes without an id and the reply's "rid" supplies one.
		params.put("act", type);
		params.put("uid", uid);
		params.put("title", title);
		if(rid != -1){
			params.put("id", rid);
		}
		HttpUtil.post(URLManager.RESUME_TITLE_URL, params, new HttpResponseCallback(){

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				// The reply's id is read from its "rid" key.
				SimpleResult data = new SimpleResult(result,"rid");
				// Replies with any code other than 101 show nothing.
				if(data.mReturnCode == 101){
					if(data.ismState()){
						Toast.makeText(EditResumeActivity.this, "简历名称保存成功", Toast.LENGTH_SHORT).show();
						// Storing rid unlocks the section rows and makes later title saves send
						// this id; info keeps the id as a string.
						rid = data.getmId();
						info.setId(""+rid);
						info.setTitle(title);
					}else{
						Toast.makeText(EditResumeActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
				dismissDialog(0);
			}
			
		});
	}

	//接收来自简历一级标签编辑的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent != null){
			// Dispatches on resultCode, not on the request code 17 that every launch shares. Code
			// 5 and 17 must carry "resume_info".
			switch(resultCode){
			case 5:
			case 17:
				// The returned resume object replaces info completely, including its lists and
				// type.
				info = (ResumeInfo) intent.getSerializableExtra("resume_info");
				break;
			case CommentOfMySelfActivity.RESULT_CODE :
				info.setSpecialty(intent.getStringExtra("content"));
				break;
			}
		}
	}
	
	/**
	 * Callback the list screens use to push their full lists back to this screen.
	 */
	public interface ListUpdata{
		public void listUpdate(List list);
	}
	
	
}
