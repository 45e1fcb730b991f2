/*
 * Logs a user in with a username and password, refusing to send either when it is empty. On return
 * code 101 with a user whose login status is set, the user's fields are saved to shared
 * preferences, MainActivity is opened and this screen finishes; other replies only show a message.
 * Registration is opened for a result, and the credentials it hands back are filled in and
 * submitted at once, with a flag passed on to MainActivity.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.LoginResult;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Button btnLogin;
	private TextView tvModefyPassword, tvRegister;
	private EditText etUserName, etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initView();
	}

	public void initView() {

		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		tvModefyPassword = (TextView) findViewById(R.id.tv_forget_password);
		tvRegister = (TextView) findViewById(R.id.tv_register);
		tvModefyPassword.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_login:
			// Manual login, so MainActivity gets no registration flag.
			login(false);
			break;
		case R.id.tv_forget_password:
			intent = new Intent(this, ModefyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_register:
			intent = new Intent(this, RegisterActivity.class);
			// Opened for a result so onActivityResult can log in with the new account.
			startActivityForResult(intent, 0X11);
			break;
		default:
			break;
		}
	}

	/**
	 * isFromRegist only decides whether the isfrom_regist extra is added for MainActivity.
	 */
	public void login(final boolean isFromRegist) {
		String userName = etUserName.getText().toString();
		String password = etPassword.getText().toString();
		// Each empty field stops here with a warning toast and sends no request.
		if (StringUtil.isNullOrEmpty(userName)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isNullOrEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("password", password);
		params.put("username", userName);
		HttpUtil.post(URLManager.LOGIN_URL, params, new HttpResponseCallback() {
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
				if (data.mReturnCode == 101) {
					if (data.getUserInfo() != null
							&& data.getUserInfo().isLoginStatus()) {
						Toast.makeText(LoginActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						// The user's profile is written under these keys in one setPropertys call
						// before MainActivity starts.
						Map<String, String> map = new HashMap<String, String>();
						map.put("userName", data.getUserInfo().getUsername());
						map.put("email", data.getUserInfo().getEmail());
						map.put("uid", data.getUserInfo().getUid());
						map.put("mobile", data.getUserInfo().getMobile());
						map.put("photo_img", data.getUserInfo().getAvatars());
						map.put("code", data.getUserInfo().getCode());
						InfoSharePreferenceUtil.setPropertys(map);
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						// The extra is added only when true, so after a manual login it is absent.
						if (isFromRegist)
							intent.putExtra("isfrom_regist", isFromRegist);
						startActivity(intent);
						// Finishing removes the login screen, so going back from MainActivity does
						// not return here.
						LoginActivity.this.finish();
					} else {
						// A 101 reply without a logged-in user shows the server's description.
						Toast
								.makeText(LoginActivity.this,
										data.mDesc,
										Toast.LENGTH_SHORT).show();
					}
				} else {
					// Any other return code shows a fixed network-error text instead of the
					// server's description.
					Toast.makeText(LoginActivity.this, "网络异常",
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// returning from registration: log in with the new credentials
		if (data != null) {
			// Any request or result code that comes back with an Intent gets here; a missing extra
			// leaves its field empty, and login then stops at the empty check.
			etUserName.setText(data.getStringExtra("userName"));
			etPassword.setText(data.getStringExtra("password"));
			login(true);
		}
	}

}
