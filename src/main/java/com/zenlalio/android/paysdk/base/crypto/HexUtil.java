package com.zenlalio.android.paysdk.base.crypto;

public class HexUtil {
	private static String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static String toHexString(byte b[]) {
		if (b == null) {
			return null;
		}

		StringBuilder pkcs7 = new StringBuilder();
		for (byte n : b) {
			pkcs7.append(Integer.toHexString(n & 0xFF | 0xFFFFFF00).substring(6));
		}
		return pkcs7.toString();
	}
}
