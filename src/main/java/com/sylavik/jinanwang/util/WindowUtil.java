/*
 * Pixel conversion and keyboard hiding helpers.
 */
package com.sylavik.jinanwang.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class WindowUtil {
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 33 dp at density 1.5 gives
		// 49.5 + 0.5, which is 50 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 收起软键盘 */
	public static void hideSoftInputFromWindow(View view, Context context) {
		// A null view has no window token, so the call is skipped.
		if (view != null) {
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
