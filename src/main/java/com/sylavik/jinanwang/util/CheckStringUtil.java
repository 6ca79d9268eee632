/*
 * Returns null for an 11-digit number starting with 1 then 3 to 9, otherwise the prompt to show.
 */
package com.sylavik.jinanwang.util;

public class CheckStringUtil {
	/** 检查手机号，合格返回null，否则返回提示语 */
	public static String checkAccount(String phone) {
		if (phone == null || phone.length() != 11) {
			return "请输入11位手机号";
		}
		if (!MatchUtil.regStr("^1[3-9]\\d{9}$", phone)) {
			return "手机号格式不正确";
		}
		return null;
	}
}
