/*
 * Full-screen picture viewer built entirely in code. A black ViewPager has an adapter that creates
 * one ImageView per URL from the image_urls extra, loads it through the application's shared image
 * loader, and finishes the activity when tapped. The starting page comes from image_index, which
 * defaults to 0. The intent must carry image_urls, because the page count reads that list.
 */
package com.sylavik.jinanwang.util.ImageScaleUtil;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;

import java.util.List;

/**
 * 图片查看：extras image_urls（图片地址）与 image_index（先显示的一张），左右滑动翻看，点图片关闭
 */
public class ImagePagerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<String> urls = getIntent().getStringArrayListExtra("image_urls");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(getResources().getColor(R.color.black));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the ImageView that instantiateItem returned for it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(ImagePagerActivity.this);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				MyApplication.getInstance().mImageLoader.display(img, urls.get(position), false);
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter is attached, so there are pages to move to.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
		setContentView(pager);
	}
}
