/*
 * Fragment pager adapter for the tab pages that adds nothing to MainAdapter; it pages through the
 * given fragment list.
 */
package com.sylavik.jinanwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 标签页的Fragment适配器：与首页同样
 */
public class BlogFramentAdapter extends MainAdapter {
	public BlogFramentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm, list);
	}
}
