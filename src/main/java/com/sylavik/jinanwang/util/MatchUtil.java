/*
 * Whole-string regex test that returns false for a null input.
 */
package com.sylavik.jinanwang.util;

import java.util.regex.Pattern;

public class MatchUtil {
	/** str 是否完全符合正则 reg */
	public static boolean regStr(String reg, String str) {
		return str != null && Pattern.matches(reg, str);
	}
}
