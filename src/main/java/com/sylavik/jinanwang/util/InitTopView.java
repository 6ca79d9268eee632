/*
 * Fills the shared title bar of an activity whose layout contains top_title and left_back_btn. It
 * sets the title text and makes the back button finish that activity.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sylavik.jinanwang.R;

/**
 * 设置公共标题栏：标题文字，返回键关闭页面
 */
public class InitTopView {
	public static void initTop(String title, final Activity activity) {
		((TextView) activity.findViewById(R.id.top_title)).setText(title);
		activity.findViewById(R.id.left_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
