/*
 * Collects registration details, checks them on the client, and submits them to the server. The
 * button runs checkParams, which copies every field into member strings and stops at the first
 * failing rule with a toast. Only when all rules pass does regist post those same strings. On a
 * confirmed registration the activity returns the user name and password to its caller with result
 * code 5 and closes.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.LoginResult;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.MatchUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends BaseActivity {

	private EditText etEmail;
	private EditText etPassword;
	private EditText etConfirmPassword;
	private EditText etShareCode;
	private EditText etUserName;
	private EditText etPhone;
	private Button btnRegist;

	// 邮箱注册
	private String email;
	/**
	 * Filled by checkParams and read by regist, so regist depends on checkParams having run first.
	 */
	private String password;
	private String confirmPassword;
	private String shareCode; // 推荐码
	private String userName; // 用户名
	private String userPhone;// 电话号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		initView();
	}

	public void initView() {
		initTitle("注册");
		etEmail = (EditText) findViewById(R.id.et_email);
		etPassword = (EditText) findViewById(R.id.et_password);
		etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
		etShareCode = (EditText) findViewById(R.id.et_share_code);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPhone = (EditText)findViewById(R.id.et_phone);

		btnRegist = (Button) findViewById(R.id.btn_register);
		btnRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkParams();
			}
		});

	}

	/**
	 * 检查注册参数
	 */
	public void checkParams() {
		// The fields are read again on each click, so edits made after a failed check are picked
		// up the next time.
		userName = etUserName.getText().toString();
		email = etEmail.getText().toString();
		password = etPassword.getText().toString();
		confirmPassword = etConfirmPassword.getText().toString();
		shareCode = etShareCode.getText().toString();
		userPhone = etPhone.getText().toString();
		
		// Checks run in this order: user name, email format, phone format, password, confirmation,
		// then equality. For example, an empty name together with a bad email reports only the
		// name. The share code is never checked and may be sent empty.
		if(StringUtil.isNullOrEmpty(userName)){
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		}else if (!MatchUtil.isEmailFormat(email)) {
			Toast.makeText(this, "邮箱不能为空或者格式不正确", Toast.LENGTH_SHORT).show();
		}else if (!StringUtil.isPhoneNumber(userPhone)) {
			Toast.makeText(this, "手机不能为空或者格式不正确", Toast.LENGTH_SHORT).show();
		}else if (StringUtil.isNullOrEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNullOrEmpty(confirmPassword)) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// 两次密码 比较是否一致
			if (!password.equals(confirmPassword)) {
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			} else {
				regist();
			}
		}
	}

	/**
	 * 注册
	 */
	public void regist() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("password", password);
		// The share code goes out under the key "code".
		params.put("code", shareCode);
		params.put("email", email);
		params.put("username", userName);
		params.put("phone", userPhone);
		
		HttpUtil.post(URLManager.REGIST_URL, params, new HttpResponseCallback() {

			@Override
			protected void onStart() {
				super.onStart();
				showDialog(0);
			}

			@Override
			protected void onSuccess(String result) {
				super.onSuccess(result);
				dismissDialog(0);
				LoginResult data = new LoginResult(result);
				// A code other than 101 shows a generic network message; with 101, the user info's
				// state flag decides between success and the server's mDesc.
				if (data.mReturnCode == 101) {
					if (data.getUserInfo().isState()) {
						Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
						// The incoming intent is reused as the result, so its original extras go
						// back along with the user name and password under result code 5.
						Intent intent = getIntent();
						intent.putExtra("userName", userName);
						intent.putExtra("password", password);
						setResult(5, intent);
						finish();
					} else {
						Toast.makeText(RegisterActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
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
