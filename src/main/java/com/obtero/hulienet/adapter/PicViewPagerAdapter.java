/*
 * Feeds banner ImageViews to a ViewPager and gives a page indicator one icon per page. Each
 * ImageView is its own page key: instantiateItem adds it to the container and returns it, and
 * destroyItem removes it again. The list is held by reference, so its size is the page and dot
 * count.
 */
package com.obtero.hulienet.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtero.hulienet.R;
import com.xkfriend.widget.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * Banner pages: one page per ImageView (the caller has already started loading each picture).
 * The indicator shows one dot per page.
 */
public class PicViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
	private List<ImageView> images;

	public PicViewPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getIconResId(int index) {
		// Every index gets the same drawable id, and index is not used.
		return R.drawable.banner_dot_selector;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the ImageView itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(images.get(position));
		return images.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
