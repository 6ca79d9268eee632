/*
 * Callback that fills a fresh SwipeMenu each time SwipeMenuListView builds a new row.
 */
package com.sylavik.jinanwang.util.swipemenulistview;

/** 为每一行建出滑动菜单 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
