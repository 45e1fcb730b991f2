/*
 * Shows a titled screen from the list layout; nothing here loads data or fills a list.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;

public class LookMeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_activity);
		initView();
	}

	public void initView() {
		initTitle("谁看了我");
	}
}
