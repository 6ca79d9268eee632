/*
 * Hashes the UTF-8 bytes of a string with MD5 into lowercase hex. A null string or any digest
 * error comes out as a RuntimeException.
 */
package com.sylavik.jinanwang.util;

import java.security.MessageDigest;

public class StringUtil {
	/** 字符串的MD5值，32位小写十六进制 */
	public static String getMD5String(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// Masking turns byte -1 into 255, printed as ff. %02x pads 10 to 0a, which keeps
				// the result at 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
