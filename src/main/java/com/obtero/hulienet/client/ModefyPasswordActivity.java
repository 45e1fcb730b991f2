/*
 * Validates a user name and email, posts them to the password endpoint and closes the screen once
 * the server reports success, with a progress dialog shown while the request runs.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.MatchUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

public class ModefyPasswordActivity extends BaseActivity {

	private EditText userNameEt, emailEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modefy_password_activity);
		initView();
	}

	/**
	 * Checks run in order: an empty user name is reported before the email format, and no request
	 * is sent unless both pass.
	 */
	public void submit(View v) {
		String username = userNameEt.getText().toString();
		String email = emailEt.getText().toString();
		if (StringUtil.isNullOrEmpty(username)) {
			toast("请填写用户名");
		} else if (!MatchUtil.isEmailFormat(email)) {
			toast("请输入正确的邮箱格式");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", username);
			params.put("email", email);
			HttpUtil.post(URLManager.MODEFY_PW_URL, params,
					new HttpResponseCallback() {
						
						@Override
						protected void onStart() {
							super.onStart();
							showDialog(0);
						}

						@Override
						protected void onSuccess(String result) {
							super.onSuccess(result);
							removeDialog(0);
							IsSucessResult data = new IsSucessResult(result);
							// Only return code 101 leads to a message; a success toast closes the
							// screen, otherwise the server's mDesc is shown, and any other code
							// shows nothing.
							if(data.mReturnCode == 101){
								if(data.isSucess){
									toast("提交成功");
									finish();
								}else{
									toast(data.mDesc);
								}
							}
						}
						
						@Override
						protected void onFaile() {
							// A failed request only hides the dialog, leaving the form as typed.
							super.onFaile();
							removeDialog(0);
						}
					});
		}

	}

	public void initView() {
		initTitle("忘记密码");
		userNameEt = (EditText) findViewById(R.id.et_username);
		emailEt = (EditText) findViewById(R.id.et_email);
	}
}
