/*
 * Converts dip to pixels by passing the call on to WindowUtil.dp2px.
 */
package com.sylavik.jinanwang.util;

import android.content.Context;

public class DisplayUtil {
	public static int dip2px(Context context, float dip) {
		return WindowUtil.dp2px(context, dip);
	}
}
