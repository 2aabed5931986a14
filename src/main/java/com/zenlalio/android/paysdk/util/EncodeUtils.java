package com.zenlalio.android.paysdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Description：加密util
 */
public class EncodeUtils {
	/**
	 * 加密
	 * 
	 * @param src
	 *            源字符串
	 * @return 加密后的字符串
	 */
	public static String encrypt(String src) {
		if (src == null || "".equals(src)) {
			return src;
		}

		String key = obfuscate(src);
		key = base64Encode(key);
		return key;
	}

	/**
	 * 解密
	 * 
	 * @param src
	 *            源字符串
	 * @return 解密后的字符串
	 */
	public static String decrypt(String src) {
		if (src == null || "".equals(src)) {
			return src;
		}

		src = base64Decode(src);
		String dst = xorChars(src);
		return dst;
	}

	/**
	 * 按位异或
	 * 
	 * @param str
	 *            被异或的字符串
	 * @return 异或后的字符串
	 */
	public static String xorChars(String str) {
		String key = "";

		if (str == null || str.equals("")) {
			return key;
		}

		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ (0x03e8 + i));
		}

		key = new String(chars);
		return key;
	}

	/**
	 * 按位异或混淆加密
	 * 
	 * @param src
	 *            被加密的字符串
	 * @return 加密后的字符串
	 */
	public static String obfuscate(String src) {
		return xorChars(src);
	}

	/**
	 * Base64加密字符串
	 * 
	 * @param src
	 *            待加密字符串
	 * @return 加密后字符串
	 */
	public static String base64Encode(String src) {
		if (src == null || src.equals("")) {
			return src;
		}

		String key = "";

		try {
			key = Base64.encodeToString(src.getBytes("utf-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return key;
	}

	/**
	 * Base64解密字符串
	 * 
	 * @param str
	 *            待解密字符串
	 * @return 解密后字符串
	 */
	public static String base64Decode(String str) {
		if (str == null || str.equals("")) {
			return str;
		}

		String key = "";

		try {
			key = new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return key;
	}
}
