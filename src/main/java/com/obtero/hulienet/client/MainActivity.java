/*
 * Hosts two tabs: a bottom radio menu is inflated into the linear container, and two fragments
 * take turns in the frame container through the FragmentAdapter's pager calls. Radio changes and
 * switchFragment share one index, 0 for IndexFragment and 1 for MyInfoFragment. After registration
 * it opens the resume list two seconds later, and a double back press ends the whole process.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.FragmentAdapter;
import com.obtero.hulienet.fragment.IndexFragment;
import com.obtero.hulienet.fragment.MyInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

	private LinearLayout container;

	private FrameLayout fcontainer;

	private FragmentAdapter adapter;

	private RadioGroup radioGroup;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows it.
	 */
	private long lastMill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
	}

	public void initView() {
		fcontainer = (FrameLayout) findViewById(R.id.frame_container);
		container = (LinearLayout) findViewById(R.id.linear_container);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(
				getLayoutInflater().inflate(R.layout.layout_bottom_menu, null),
				lp);
		radioGroup = (RadioGroup) findViewById(R.id.main_tab);
		radioGroup.setOnCheckedChangeListener(checkedChange);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new IndexFragment());
		fragments.add(new MyInfoFragment());
		// The order of the fragments here fixes the indexes used by checkedChange and
		// changeRadioCheck.
		adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		switchFragment(0);

		// Coming from registration: open the resume list after a short delay
		boolean flag = getIntent().getBooleanExtra("isfrom_regist", false);
		if (flag) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(MainActivity.this,
							MyResumeListActivity.class);
					MainActivity.this.startActivity(intent);

				}
			}, 2000);
		}
	}

	private RadioGroup.OnCheckedChangeListener checkedChange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checked id that matches neither case keeps index 0, the first tab.
			int index = 0;
			switch (checkedId) {
			case R.id.radio_index:
				index = 0;
				break;
			case R.id.radio_my:
				index = 1;
				break;
			}
			switchFragment(index);
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	public void changeRadioCheck(int index) {
		// Every child of the group is cast to RadioButton; an index outside the child range leaves
		// all of them unchecked.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
			if (i == index) {
				radio.setChecked(true);
			} else {
				radio.setChecked(false);
			}
		}
	}

	public void switchFragment(int index) {
		// Following the PagerAdapter call order, the adapter returns the fragment for index inside
		// fcontainer, setPrimaryItem marks it as the shown one, and finishUpdate ends the update
		// so the change is applied.
		Fragment fragment = (Fragment) adapter.instantiateItem(fcontainer,
				index);
		adapter.setPrimaryItem(fcontainer, index, fragment);
		adapter.finishUpdate(fcontainer);
		changeRadioCheck(index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back must be pressed twice within two seconds to exit
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long time = System.currentTimeMillis();
			// Example: a press at 10000 ms after a toast at 9000 ms exits, while a press at 12500
			// ms shows the toast again and becomes the new lastMill.
			if (time - lastMill >= 2000) {
				lastMill = time;
				Toast.makeText(this, "连按两次返回键退出应用", Toast.LENGTH_SHORT).show();
				return true;

			} else {
				this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
