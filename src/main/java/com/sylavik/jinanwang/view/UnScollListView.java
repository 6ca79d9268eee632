/*
 * ListView that measures itself at its full content height, for use inside a scroll container.
 */
package com.sylavik.jinanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView，高度展开为全部条目
 */
public class UnScollListView extends ListView {
	public UnScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 so it fits MeasureSpec's size bits. AT_MOST with that
		// size makes ListView lay out every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
