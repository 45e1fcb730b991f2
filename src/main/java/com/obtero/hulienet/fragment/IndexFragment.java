/*
 * Home-screen fragment that inflates the index layout, wires entry tiles to other activities and
 * fetches a banner list from the server. When the response has code 101, setADV builds one
 * ImageView per URL and hands them to the pager and its indicator. It then starts a Timer that
 * posts to a main-thread Handler every four seconds, and that Handler advances the pager.
 * onDestroyView cancels the timer together with the view.
 */
package com.obtero.hulienet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.PicViewPagerAdapter;
import com.obtero.hulienet.client.ActivityShareActivity;
import com.obtero.hulienet.client.HrMessageActivity;
import com.obtero.hulienet.client.JobRecommendActivity;
import com.obtero.hulienet.client.MyApplyActivity;
import com.obtero.hulienet.client.MyCollectActivity;
import com.obtero.hulienet.client.MyResumeListActivity;
import com.obtero.hulienet.client.SearchJobActivity;
import com.obtero.hulienet.client.WebViewActivitys;
import com.obtero.hulienet.json.AdvResult;
import com.obtero.hulienet.util.DisplayImageOptionsUtil;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.xkfriend.widget.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexFragment extends Fragment implements View.OnClickListener {
    private View searchView;
    private ViewPager mViewPager;
    private IconPageIndicator mIndicator;
    private PicViewPagerAdapter adapter;
    private List<ImageView> mImageViews;
    private Timer bannerTimer;
    /**
     * In milliseconds; used both as the first delay and as the repeat interval.
     */
    private long period = 4000;
    private View resumeView;
    private View myCollectionView, myApplyView, messageView, activityView, newsView, recommendedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_fragment, null);
        initView(view);
        initAdv();
        return view;
    }

    /**
     * Hides the whole root view while the fragment is not the one being shown; before the view
     * exists, only the superclass call runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posts with no parameters, and AdvResult parses the reply. Only return code 101 with a
     * non-null list shows banners; any other reply or a failure leaves the pager empty.
     */
    public void initAdv() {

        HttpUtil.post(URLManager.ADV_URL, null, new HttpResponseCallback() {

            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                AdvResult data = new AdvResult(result);
                // Nothing is built once the view is gone.
                if (data.mReturnCode == 101 && getView() != null) {
                    if (data.getAdvertise() != null) {
                        setADV(data.getAdvertise());
                    }
                }
            }

            @Override
            protected void onFaile() {
                super.onFaile();
            }
        });

    }

    /**
     * Each call replaces the image list and the adapter, then starts a timer. An empty list gives
     * an adapter with no pages, and the handler's size check keeps it from moving.
     */
    public void setADV(List<String> picUrls) {
        mImageViews = new ArrayList<ImageView>();
        DisplayImageOptions options = DisplayImageOptionsUtil
                .getDisplayImageOptions(R.drawable.shop_default,
                        ImageScaleType.EXACTLY);
        for (int i = 0; i < picUrls.size(); i++) {
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(picUrls.get(i),
                    img, options);
            mImageViews.add(img);
        }
        adapter = new PicViewPagerAdapter(mImageViews);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        startTimer();
    }

    public void initView(View v) {
        mViewPager = (ViewPager) v.findViewById(R.id.index_banner_viewpager);
        mIndicator = (IconPageIndicator) v.findViewById(R.id.indicator);
        resumeView = v.findViewById(R.id.my_resume_view);
        resumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),
                        MyResumeListActivity.class);
                startActivity(intent);

            }
        });
        myCollectionView = v.findViewById(R.id.linear_my_collection);
        myApplyView = v.findViewById(R.id.linear_my_apply);
        messageView = v.findViewById(R.id.linear_email);
        activityView = v.findViewById(R.id.linear_activity_share);
        newsView = v.findViewById(R.id.linear_news);
        recommendedView = v.findViewById(R.id.linear_recomended);
        myCollectionView.setOnClickListener(this);
        myApplyView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        activityView.setOnClickListener(this);
        newsView.setOnClickListener(this);
        recommendedView.setOnClickListener(this);

        searchView = v.findViewById(R.id.search_job_view);
        searchView.setOnClickListener(this);
    }

    /**
     * TimerTask runs on the timer's own thread, so it only sends a message; the pager is changed
     * on the thread that owns carouselHandler.
     */
    public void startTimer() {
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                carouselHandler.sendEmptyMessage(0);
            }
        }, period, period);
    }

    /**
     * Created with the fragment, so it is bound to the thread that builds the fragment. i starts
     * at 1 so the first tick moves from page 0 to page 1. The modulo wraps it: with three images,
     * the ticks show pages 1, 2, 0, 1 and so on.
     */
    private Handler carouselHandler = new Handler() {
        int i = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mImageViews is assigned in setADV before startTimer, so it is set by the time a
            // message arrives.
            int size = mImageViews.size();
            if (size > 0) {
                mViewPager.setCurrentItem(i % size);
                i++;
            }
        }
    };

    /** The timer goes with the view; a new view loads the banners and starts it again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    /**
     * Each tile opens its own activity. The news tile also passes a url and a title to
     * WebViewActivitys. An id that is not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_job_view:
                Intent intent = new Intent(getActivity(),
                        SearchJobActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_activity_share:
                intent = new Intent(getActivity(),
                        ActivityShareActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_recomended:
                intent = new Intent(getActivity(),
                        JobRecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_my_apply:
                intent = new Intent(getActivity(),
                        MyApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_news:
                intent = new Intent(getActivity(),
                        WebViewActivitys.class);
                intent.putExtra("url", URLManager.NEWS_URL);
                intent.putExtra("title", "英才资讯");
                startActivity(intent);
                break;
            case R.id.linear_my_collection:
                intent = new Intent(getActivity(),
                        MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_email:
                intent = new Intent(getActivity(),
                        HrMessageActivity.class);
                startActivity(intent);
                break;
        }
    }


}
