// Stands in for the ViewPagerIndicator library's icon adapter contract
// (com.xkfriend.widget.viewpagerindicator.IconPagerAdapter): a pager adapter that gives one icon per page.
package com.xkfriend.widget.viewpagerindicator;

public interface IconPagerAdapter {

	int getIconResId(int index);

	int getCount();
}
