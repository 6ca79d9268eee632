/*
 * Favorites page for special offers: McGoodsFragment with type "3".
 */
package com.sylavik.jinanwang.associator;

/**
 * 我的收藏：特惠
 */
public class McDealFragment extends McGoodsFragment {
	public McDealFragment() {
		type = "3";
	}
}
