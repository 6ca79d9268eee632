/*
 * Shows a Toast with the given text for the short or long system duration; both methods take the
 * text before the context.
 */
package com.sylavik.jinanwang.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void mackToastSHORT(String text,Context context){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void mackToastLONG(String text,Context context){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
