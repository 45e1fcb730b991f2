/*
 * Shows the my_attention_activity layout and sets its title through the base class; no data is
 * loaded here.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;

public class MyAttentionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention_activity);
		initView();
	}

	public void initView() {
		initTitle("我的关注");
	}
}
