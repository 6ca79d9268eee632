/*
 * FragmentPagerAdapter over a fixed list of fragments. Page position maps straight to the list
 * index and the count is the list size, so the caller's list decides page order.
 */
package com.sylavik.jinanwang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页五个页面的适配器
 */
public class MainAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MainAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
