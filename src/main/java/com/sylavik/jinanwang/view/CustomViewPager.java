/*
 * ViewPager that ignores touches entirely by declining both interception and touch handling. Pages
 * change only through setCurrentItem, and child views still receive their own touches.
 */
package com.sylavik.jinanwang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 收藏页的ViewPager，不能滑动，只由标题切换页面
 */
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
