/*
 * Shows the user's favourites as three fragment pages in a CustomViewPager, switched by three
 * title tabs. initView puts the goods, shop and deal fragments into mList in that order, so pager
 * indices 0, 1 and 2 map to them. The tab clicks in onClick select those indices and restyle the
 * tabs.
 */
package com.sylavik.jinanwang.associator;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.BlogFramentAdapter;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏，三个标签页切换显示
 * */
public class MyCollect extends FragmentActivity implements View.OnClickListener {

	private TextView mycollect_title1;
	private TextView mycollect_title2;
	private TextView mycollect_title3;
	private CustomViewPager mViewPager;

	private BlogFramentAdapter mBlogAdapter;
	private List<Fragment> mList;
	/**
	 * The three fragments are kept both in these fields and in mList, which backs the pager
	 * adapter.
	 */
	private McGoodsFragment mGoodsFragment;
	private McShopFragment mShopFrament;
	private McDealFragment mDealFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_activity);
		InitTopView.initTop("我的收藏", this);
		// mList must exist before initView, which fills it and hands it to the adapter.
		mList = new ArrayList<Fragment>();

		initView();

		initEvent();

	}

	public void initView() {
		mycollect_title1 = (TextView) findViewById(R.id.mycollect_title1);
		mycollect_title2 = (TextView) findViewById(R.id.mycollect_title2);
		mycollect_title3 = (TextView) findViewById(R.id.mycollect_title3);
		mViewPager = (CustomViewPager) findViewById(R.id.mycollect_viewpager);

		mGoodsFragment = new McGoodsFragment();
		mShopFrament = new McShopFragment();
		mDealFragment = new McDealFragment();
		mList.add(mGoodsFragment);
		mList.add(mShopFrament);
		mList.add(mDealFragment);
		// The adapter receives the list already holding all three fragments, so the pager has
		// exactly three pages.
		mBlogAdapter = new BlogFramentAdapter(getSupportFragmentManager(),
				mList);
		mViewPager.setAdapter(mBlogAdapter);
		// The pager starts on the goods page. Nothing here sets the tab styles for this first
		// page.
		mViewPager.setCurrentItem(0);
	}

	public void initEvent() {
		mycollect_title1.setOnClickListener(this);
		mycollect_title2.setOnClickListener(this);
		mycollect_title3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The selected tab's text uses the fixed color rgb(229, 78, 72) and the house_choose
		// background, and the other two get gray_text and house_unchoose. Tab styles change only
		// in this method, because no page-change listener is set on the pager.
		switch (v.getId()) {
		case R.id.mycollect_title1:
			mViewPager.setCurrentItem(0);
			mycollect_title1.setTextColor(Color.rgb(229, 78, 72));
			mycollect_title2.setTextColor(getResources()
					.getColor(R.color.gray_text));
			mycollect_title3.setTextColor(getResources()
					.getColor(R.color.gray_text));
			mycollect_title1.setBackgroundResource(R.drawable.house_choose);
			mycollect_title2.setBackgroundResource(R.drawable.house_unchoose);
			mycollect_title3.setBackgroundResource(R.drawable.house_unchoose);
			break;
		case R.id.mycollect_title2:
			mViewPager.setCurrentItem(1);
			mycollect_title1.setTextColor(getResources()
					.getColor(R.color.gray_text));
			mycollect_title2.setTextColor(Color.rgb(229, 78, 72));
			mycollect_title3.setTextColor(getResources()
					.getColor(R.color.gray_text));
			mycollect_title1.setBackgroundResource(R.drawable.house_unchoose);
			mycollect_title2.setBackgroundResource(R.drawable.house_choose);
			mycollect_title3.setBackgroundResource(R.drawable.house_unchoose);
			break;
		case R.id.mycollect_title3:
			mViewPager.setCurrentItem(2);
			mycollect_title1.setTextColor(getResources()
					.getColor(R.color.gray_text));
			mycollect_title2.setTextColor(getResources()
					.getColor(R.color.gray_text));
			mycollect_title3.setTextColor(Color.rgb(229, 78, 72));
			mycollect_title1.setBackgroundResource(R.drawable.house_unchoose);
			mycollect_title2.setBackgroundResource(R.drawable.house_unchoose);
			mycollect_title3.setBackgroundResource(R.drawable.house_choose);
			break;

		default:
			break;
		}
	}
}
