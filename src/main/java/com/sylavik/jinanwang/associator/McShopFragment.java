/*
 * Favorites page for shops: McGoodsFragment with type "2", which changes both the row text and the
 * screen a tap opens.
 */
package com.sylavik.jinanwang.associator;

/**
 * 我的收藏：店铺
 */
public class McShopFragment extends McGoodsFragment {
	public McShopFragment() {
		type = "2";
	}
}
