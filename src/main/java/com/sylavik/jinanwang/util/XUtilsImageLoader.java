/*
 * Loads a network image into an ImageView with Glide, showing no_src while loading and on error.
 * It keeps only the application context, so the loader holds no activity.
 */
package com.sylavik.jinanwang.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylavik.jinanwang.R;

/**
 * 网络图片加载，交给 Glide 完成
 */
public class XUtilsImageLoader {
	private Context context;

	public XUtilsImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	/** skipMemoryCache 为 true 时不读内存缓存 */
	public void display(ImageView imageView, String url, boolean skipMemoryCache) {
		Glide.with(context).load(url).skipMemoryCache(skipMemoryCache)
				.placeholder(R.drawable.no_src).error(R.drawable.no_src).into(imageView);
	}
}
