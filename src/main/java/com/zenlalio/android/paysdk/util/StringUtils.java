/*
 * Offers an emptiness check that treats null and zero-length strings alike.
 */
package com.zenlalio.android.paysdk.util;

/**
 * 字符串帮助类
 */
public class StringUtils {
	private static String charset = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static boolean isEmpty(String str) {
		return !(str != null && str.length() > 0);
	}
}
