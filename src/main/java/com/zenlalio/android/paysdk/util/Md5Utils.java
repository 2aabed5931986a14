package com.zenlalio.android.paysdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	private static MessageDigest digest = null;
	private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	static {
		try {
			digest = MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public static synchronized String getFileMd5(File file) throws IOException {

		digest.reset();
		InputStream in = new FileInputStream(file);
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return toHexString(digest.digest());
	}

	public static String getFileMd5(String file) {
		try {
			if (TextUtils.isEmpty(file)) {
				return null;
			}
			return getFileMd5(new File(file));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Takes the raw bytes from the digest and formats them correct.
	 * 
	 * @param bytes
	 *            the raw bytes from the digest.
	 * @return the formatted bytes.
	 */
	private static String toHexString(byte[] bytes) {
		return toHexString(bytes, 0, bytes.length);
	}

	/**
	 * Takes the raw bytes from the digest and formats them correct.
	 * 
	 * @param bytes
	 *            the raw bytes from the digest.
	 * @param start
	 *            start position
	 * @param len
	 *            result bytes len
	 * @return the formatted bytes.
	 */
	private static String toHexString(byte[] bytes, int start, int len) {
		StringBuffer sb = new StringBuffer(len * 2);

		int end = start + len;
		for (int i = start; i < end; i++) {
			appendHexByte(bytes[i], sb);
		}

		return sb.toString();
	}

	private static void appendHexByte(byte b, StringBuffer sb) {
		char h = hexDigits[(b & 0xF0) >> 4];
		char l = hexDigits[b & 0x0F];

		sb.append(h);
		sb.append(l);
	}
}
