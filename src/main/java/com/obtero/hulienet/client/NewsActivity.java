/*
 * Shows the news screen: sets the title and attaches a NewsListAdapter, built from the activity
 * alone, to the pull-to-refresh list.
 */
package com.obtero.hulienet.client;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.NewsListAdapter;
import com.obtero.hulienet.base.BaseActivity;

public class NewsActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private NewsListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);
		initView();
	}
	
	public void initView() {
		initTitle("新闻资讯");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new NewsListAdapter(this);
		// No data is requested here and no refresh listener is set; whatever rows appear come from
		// the adapter itself.
		listView.setAdapter(adapter);
	}

}
