/*
 * Turns bytes into lowercase hex, two digits per byte; null gives null.
 */
package com.zenlalio.android.paysdk.base.crypto;

public class HexUtil {
	private static String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static String toHexString(byte b[]) {
		if (b == null) {
			return null;
		}

		StringBuilder hex = new StringBuilder();
		for (byte n : b) {
			// The high bits force eight digits, keeping leading zeros: 0x0A becomes ffffff0a, then
			// 0a.
			hex.append(Integer.toHexString(n & 0xFF | 0xFFFFFF00).substring(6));
		}
		return hex.toString();
	}
}
