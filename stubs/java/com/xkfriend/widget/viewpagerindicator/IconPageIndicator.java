// Stands in for the ViewPagerIndicator library's icon indicator
// (com.xkfriend.widget.viewpagerindicator.IconPageIndicator): a row of one icon per page of a
// ViewPager whose adapter is an IconPagerAdapter; the current page's icon is selected.
package com.xkfriend.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Builds the icons from the pager's adapter and follows the pager's page changes from now on.
	 */
	public void setViewPager(ViewPager pager) {
		pager.setOnPageChangeListener(this);
		removeAllViews();
		IconPagerAdapter adapter = (IconPagerAdapter) pager.getAdapter();
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(adapter.getIconResId(i));
			icon.setPadding(padding, 0, padding, 0);
			addView(icon);
		}
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
