/*
 * Shows the user's resumes in a list and reports the id of the one tapped. onCreate fills the list
 * from a JSON string cached under "resume_info" and calls initData only when that cache is empty.
 * initData posts the stored uid; on return code 101 it caches the raw response and fills the list
 * from it. A tap passes the row's id to the callback given in the constructor and closes the
 * dialog.
 */
package com.obtero.hulienet.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.SimpleResumeAdapter;
import com.obtero.hulienet.base.BaseApplication;
import com.obtero.hulienet.json.ResumeListResult;
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @title：弹出ListView
 */
public class ListDialog extends Dialog {

	private ListView listview;
	private Context context;
	private CallBack callback;
	
	public ListDialog(Context context,CallBack callback) {
		super(context);
		this.context=context;
		this.callback=callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_dialog);
		
		listview=(ListView)findViewById(R.id.listview);
		String resumeInfo=InfoSharePreferenceUtil.getproperty("resume_info");
		// Once the cache holds text, onCreate makes no request, so the list shows the cached copy.
		if(StringUtil.isNullOrEmpty(resumeInfo)){
			initData();
		}else{
			ResumeListResult data=new ResumeListResult(resumeInfo);
			// With no entries no adapter is set, and the list stays empty.
			if(data.getList()!=null&&data.getList().size()>0){
				   SimpleResumeAdapter adapter=new SimpleResumeAdapter(data.getList(), context);
					listview.setAdapter(adapter);
			}
			
		}
		
		
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		lp.width = BaseApplication.mScreenWidth;
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(callback!=null){
					// Expects the adapter's items to be ResumeInfo; the cast fails for any other
					// type.
					callback.callback(((ResumeInfo)parent.getAdapter().getItem(position)).getId());
				}
				dismiss();
			}
		});
	}



	
	public void initData(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", InfoSharePreferenceUtil.getproperty("uid"));
		HttpUtil.post(URLManager.RESUME_LIST_URL,map, new HttpResponseCallback() {


			@Override
			protected void onStart() {
				super.onStart();
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				ResumeListResult data= new ResumeListResult(result);
				// Any other return code neither caches the response nor fills the list.
				if (data.mReturnCode == 101) {
					 // The whole response is cached, not just the list, so onCreate can parse it
					 // again with the same ResumeListResult constructor.
					 InfoSharePreferenceUtil.setproperty("resume_info", result);
					if(data.getList()!=null&&data.getList().size()>0){
					   SimpleResumeAdapter adapter=new SimpleResumeAdapter(data.getList(), context);
						listview.setAdapter(adapter);
					}
				}
			}

			@Override
			protected void onFaile() {
				super.onFaile();
			}

			
		});
	}
	
	
	public interface CallBack {
		public void callback(String id);
	}

}
