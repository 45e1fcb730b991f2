/*
 * Edits the self-evaluation text of one resume. The resume id and any existing text arrive as
 * intent extras, and the text is prefilled into the editor. A watcher keeps a live "n/200"
 * counter. The submit button posts uid, id and the text as "specialty". When the reply has code
 * 101 and its success flag set, the new text goes back to the caller with RESULT_CODE; any other
 * reply shows the server's description and the screen stays open.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 自我评价界面
 * 对应编辑简历详情项：自我评价的编辑
 *
 */

public class CommentOfMySelfActivity extends BaseActivity {

	private EditText etContent;
	private TextView tvNumLimit;
	private Button btnSubmit;
	/**
	 * Holds the incoming text at start and is overwritten with the edited text on submit; the
	 * success callback returns this field, not a fresh read of the editor.
	 */
	private String content;
	private String id;//简历ID
	
	/**
	 * 153 is the result code that EditResumeActivity matches to copy "content" into the resume's
	 * specialty.
	 */
	public static final int RESULT_CODE = 153;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_of_myself_activity);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	public void initView(){
		
		initTitle("自我评价");
		
		id = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("content");
		etContent = (EditText)findViewById(R.id.et_content);
		// The watcher is attached and tvNumLimit is assigned before setText below, so prefilled
		// text also updates the counter; a 35-character text shows "35/200".
		etContent.addTextChangedListener(textWatcher);
		tvNumLimit = (TextView)findViewById(R.id.tv_num_limit);
		
		if(!StringUtil.isNullOrEmpty(content)){
			etContent.setText(content);
			etContent.setSelection(content.length());
		}
		
		
		btnSubmit = (Button)findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read again at tap time; an empty field only shows a toast and sends
				// no request.
				content = etContent.getText().toString();
				if(StringUtil.isNullOrEmpty(content)){
					Toast.makeText(CommentOfMySelfActivity.this, "评价不能为空", Toast.LENGTH_SHORT).show();
				}else{
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("uid", uid);
					params.put("id", id);
					params.put("specialty", content);
					HttpUtil.post(URLManager.RESUME_SPECIAL_URL, params, new HttpResponseCallback(){

						@Override
						protected void onStart() {
							super.onStart();
							// Progress dialog 0 is shown here and dismissed in both the success
							// and the failure callback.
							showDialog(0);
						}

						@Override
						protected void onSuccess(String result) {
							super.onSuccess(result);
							dismissDialog(0);
							IsSucessResult data = new IsSucessResult(result);
							// Both the return code 101 and the success flag must hold to count as
							// saved.
							if(data.mReturnCode == 101 && data.isSucess){
								Toast.makeText(CommentOfMySelfActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
								// The launching intent is reused, so its "id" extra travels back
								// with it, while "content" is overwritten with the saved text.
								Intent intent = getIntent();
								intent.putExtra("content", content);
								CommentOfMySelfActivity.this.setResult(RESULT_CODE, intent);
								CommentOfMySelfActivity.this.finish();
							}else{
								Toast.makeText(CommentOfMySelfActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						protected void onFaile() {
							super.onFaile();
							// On failure only the dialog is dismissed; no message is shown and the
							// user can submit again.
							dismissDialog(0);
						}
						
					});
				}
			}
		});
		
		
		
		
	}
	
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
				
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only shows the length; the watcher never truncates, so the 200 figure is display
			// only here.
			tvNumLimit.setText(s.toString().length()+"/200");
		}
		
	};
}
