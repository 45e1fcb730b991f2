/*
 * Shows three swipeable pull-to-refresh lists under tab labels, with a cursor image that slides
 * under the selected page. Only the second list fetches data: its refresh listener calls
 * initAttenList, which posts uid, attentionPage and pageSize and merges the parsed JobSearchResult
 * rows into attentionList. attentionPage is shared between the listener, which moves it before a
 * request, and the response callbacks, which may move it back.
 */
package com.obtero.hulienet.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.AttentionListAdapter;
import com.obtero.hulienet.adapter.LookMeListAdapter;
import com.obtero.hulienet.adapter.MessageListAdapter;
import com.obtero.hulienet.adapter.MyViewPagerAdapter;
import com.obtero.hulienet.base.BaseApplication;
import com.obtero.hulienet.json.JobSearchResult;
import com.obtero.hulienet.model.JobInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息Fragment
 */
public class MyMessageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	// 当前栏目
	private int mCurrentTab = 0;
	// 一屏宽的1/3
	private int mTabWidth = BaseApplication.mScreenWidth / 3;
	// 下划线图
	private ImageView cursor;
	private ViewPager viewPager;
	private PullToRefreshListView lookMeListView;
	private PullToRefreshListView attentionListView;
	private PullToRefreshListView messageListView;
	private TextView tvLookMe;
	private TextView tvAttention;
	private TextView tvMessage;
	private LookMeListAdapter lookMeAdapter;
	private AttentionListAdapter attentionAdapter;
	private MessageListAdapter messageAdapter;
	private MyViewPagerAdapter viewAdapter;
	/**
	 * Pages in swipe order, so an index here is a ViewPager position; onPageSelected expects the
	 * attention page at 1.
	 */
	private List<View> viewList;
    private String uid;
    //关注列表相关
    private List<JobInfo> attentionList = new ArrayList<JobInfo>();
    private int pageSize =10;
    /**
     * 1-based page last requested for the attention list.
     */
    private int attentionPage = 1;
    /**
     * Starts false and is set on the first visit to page 1, so that automatic refresh happens once
     * per fragment instance.
     */
    private boolean isAttentListInit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_message_fragment, null);
		initView(view,inflater);
        uid= InfoSharePreferenceUtil.getproperty("uid");
		return view;
	}

	/**
	 * The root view is set to GONE while the menu is hidden so it takes no layout space; before
	 * onCreateView, getView() is null and only the super call runs.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * All three pages come from the same list layout, so each list is looked up by the same id
	 * inside its own inflated view. attentionListRefresh is an instance field initializer, so it
	 * is already set when this runs.
	 */
	public void initView(View v, LayoutInflater inflater) {
		initTitle("消息", v);
		ibLeft.setVisibility(View.GONE);
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		viewList = new ArrayList<View>();
        //看过我的
		View lookMeView = inflater.inflate(R.layout.listview_layout, null);
		lookMeListView = (PullToRefreshListView) lookMeView.findViewById(R.id.listview);
		// 关注
		View attentionView = inflater.inflate(R.layout.listview_layout, null);
		attentionListView = (PullToRefreshListView) attentionView.findViewById(R.id.listview);
		// 消息
		View messageView = inflater.inflate(R.layout.listview_layout, null);
		messageListView = (PullToRefreshListView) messageView.findViewById(R.id.listview);

		// 装入List
		viewList.add(lookMeView);
		viewList.add(attentionView);
		viewList.add(messageView);

		viewAdapter = new MyViewPagerAdapter(viewList);
		viewPager.setAdapter(viewAdapter);
		viewPager.setOnPageChangeListener(this);
		// 初始化列表适配器
		lookMeAdapter=new LookMeListAdapter(getActivity());
		// The callbacks only clear and add to attentionList in place, then notify this adapter.
		attentionAdapter=new AttentionListAdapter(getActivity(),attentionList);
		lookMeListView.setAdapter(lookMeAdapter);
		attentionListView.setAdapter(attentionAdapter);
		messageListView.setAdapter(messageAdapter);
        attentionListView.setOnRefreshListener(attentionListRefresh);
		cursor = (ImageView) v.findViewById(R.id.cursor);
		// The cursor is one third of the screen wide, matching the per-tab step mTabWidth.
		cursor.getLayoutParams().width = BaseApplication.mScreenWidth / 3;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * With a 1080 px screen mTabWidth is 360, so going from page 0 to page 2 slides the cursor
	 * from 0 to 720 px in 300 ms. mCurrentTab is updated only after the animation is built, since
	 * the start offset needs the old value; setFillAfter keeps the cursor at its end offset, as a
	 * view animation does not move the view itself.
	 */
	@Override
	public void onPageSelected(int position) {
		Animation animation = new TranslateAnimation(mCurrentTab
				* mTabWidth, position * mTabWidth, 0, 0);
		mCurrentTab = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
        // 首次切到关注页时自动刷新
        if(position ==1&&!isAttentListInit){
            isAttentListInit= true;
            attentionListView.setRefreshing(false);
        }
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

    private PullToRefreshBase.OnRefreshListener2<ListView> attentionListRefresh =new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            attentionPage = 1;
            initAttenList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // An empty list keeps the page where it is, so the request repeats it: with 10 rows
            // from page 1 a pull-up asks for page 2, but with no rows it asks for page 1 again.
            if (attentionList.size() != 0) {
                attentionPage++;
            }
            initAttenList(false);
        }
    };

    /**
     * isPullDown decides whether the reply replaces or appends rows and whether attentionPage may
     * be rolled back.
     */
    public void initAttenList(final boolean isPullDown){
        Map<String,Object> param = new HashMap<String,Object>();
        param.put("uid",uid);
        param.put("page",attentionPage);
        param.put("pageSize",pageSize);
        HttpUtil.post(URLManager.JOB_FAVORITES_URL,param,new HttpResponseCallback(){

            @Override
            protected void onStart(){
                super.onStart();
            }

            @Override
            protected void onSuccess(String result){
                super.onSuccess(result);
                // The indicator stops before parsing, so it ends whatever the reply holds.
                attentionListView.onRefreshComplete();
                JobSearchResult data =new JobSearchResult(result);
                // Status 101 is the only one handled as success; any other goes to the else
                // branch.
                if (data.mReturnCode == 101){
                    // A pull-down replaces the rows, even with an empty page. A pull-up that
                    // brings nothing takes attentionPage back, so the same page is asked again.
                    if(isPullDown){
                        attentionList.clear();
                        attentionAdapter.notifyDataSetChanged();
                    }
                    if (data!= null && data.getList().size() >0){
                        attentionList.addAll(data.getList());
                        attentionAdapter.notifyDataSetChanged();
                    }else if(!isPullDown && attentionList.size() != 0){
                        attentionPage--;
                    }
                }else {
                    if(!isPullDown && attentionList.size() != 0)
                        attentionPage--;
                    // getActivity() is null once the fragment is detached, which can happen before
                    // the reply arrives; the toast is then skipped.
                    if(getActivity() != null)
                        Toast.makeText(getActivity(), data.mDesc, Toast.LENGTH_SHORT)
                            .show();
                }
            }
            @Override
            protected void onFaile(){
                super.onFaile();
                // A failed request stops the indicator and takes a pull-up's attentionPage back.
                attentionListView.onRefreshComplete();
                if(!isPullDown && attentionList.size() != 0)
                    attentionPage--;
            }
        });
    }
}
