/*
 * Ordered list of the items in one row's swipe menu, filled in by a SwipeMenuCreator.
 */
package com.sylavik.jinanwang.util.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** 一行的滑动菜单 */
public class SwipeMenu {
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
