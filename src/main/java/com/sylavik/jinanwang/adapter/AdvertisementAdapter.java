/*
 * Pager adapter for a carousel that shows one prebuilt ImageView per page. instantiateItem adds
 * the view at that position to the container and returns it as the page key, and destroyItem
 * removes it again.
 */
package com.sylavik.jinanwang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图适配器，每页一张广告图
 */
public class AdvertisementAdapter extends PagerAdapter {
	private List<ImageView> views;

	public AdvertisementAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView v = views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
