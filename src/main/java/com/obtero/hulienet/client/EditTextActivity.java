/*
 * Single-field editor for name, phone number or email, chosen by the "type" extra (1, 2, 3) and
 * prefilled from "content". The submit icon checks the phone number with MatchUtil and the email
 * with its format check. It then returns the text in the launching intent with result code 5.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.util.MatchUtil;
import com.obtero.hulienet.util.StringUtil;

/**
 *可编辑文本界面
 *可编辑姓名、手机号、邮箱
 */

public class EditTextActivity extends BaseActivity {

	private int type;
	private String content;
	private EditText etContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_text_activity);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	public void initView(){
		// A missing type defaults to 0, which sets an empty title and applies no checks.
		type = getIntent().getIntExtra("type", 0);
		content = getIntent().getStringExtra("content");
		
		String title = "";
		switch (type) {
		case 1:
			title = "编辑姓名";
			break;
		case 2:
			title = "编辑手机号码";
			break;
		case 3:
			title = "编辑邮箱";
			break;
		}
		initTitle(title);
		
		ibRight.setImageResource(R.drawable.icon_submit);
		ibRight.setVisibility(View.VISIBLE);
		
		etContent = (EditText)findViewById(R.id.editText1);
		if(!StringUtil.isNullOrEmpty(content)){
			etContent.setText(content);
			etContent.setSelection(content.length());
		}
		
		ibRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				content = etContent.getText().toString();
				switch (type) {
				// A phone number is rejected when it is empty or fails the match; a name (type 1)
				// is accepted as typed, even when empty.
				case 2:
					if(StringUtil.isNullOrEmpty(content)||!MatchUtil.isPhoneNumber(content)){
						Toast.makeText(EditTextActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				case 3:
					if(!MatchUtil.isEmailFormat(content)){
						Toast.makeText(EditTextActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				}
				// The launching intent is reused, so its "type" extra goes back along with the new
				// "content".
				Intent intent = getIntent();
				intent.putExtra("content", content);
				// Result code 5 is fixed for every type; the caller reads the value from
				// "content".
				EditTextActivity.this.setResult(5, intent);
				EditTextActivity.this.finish();
			}
		});
	}
	
	
}
