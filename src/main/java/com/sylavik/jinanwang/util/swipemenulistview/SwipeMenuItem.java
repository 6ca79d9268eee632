/*
 * Display settings for one swipe menu button. SwipeMenuListView reads these package-private fields
 * directly and uses width as a pixel width. Unset values stay 0 or null, so a width of 0 gives the
 * button no visible size.
 */
package com.sylavik.jinanwang.util.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** 滑动菜单中的一项 */
public class SwipeMenuItem {
	String title;
	int titleSize, titleColor, width;
	Drawable background;

	public SwipeMenuItem(Context context) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
