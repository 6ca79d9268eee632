/*
 * GridView subclass that adds nothing beyond the inflation constructor.
 */
package com.sylavik.jinanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 多列列表
 */
public class MultiColumnListView extends GridView {
	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
