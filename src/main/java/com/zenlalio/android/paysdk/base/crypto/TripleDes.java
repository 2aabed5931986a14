/*
 * Encrypts bytes with DESede in ECB mode and renders the result as hex. encrypt zero-fills the
 * input to a multiple of 8 bytes, trims the key to 24 bytes and lets the cipher add PKCS5 padding.
 * encryptPassword wraps it for strings and turns any failure into null.
 */
package com.zenlalio.android.paysdk.base.crypto;

import android.annotation.TargetApi;
import android.os.Build;

import com.zenlalio.android.paysdk.util.Base642;
import com.zenlalio.android.paysdk.util.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class TripleDes {

	/**
	 * The fill byte for the zero padding. Changing it changes every ciphertext whose input length
	 * is not a multiple of 8.
	 */
	private static byte paddingByte = 0;

	/**
	 * 3DES加密
	 */
	public static byte[] encrypt(byte[] originbytes, byte[] keybytes)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, ShortBufferException {
		byte[] realbytes = null;
		// For example, 13 input bytes get 3 zero bytes to reach 16, and PKCS5Padding then adds a
		// full block, giving 24 output bytes. An input that is already a multiple of 8 is used
		// as-is but still gains that extra block.
		if (originbytes.length % 8 != 0) {
			realbytes = new byte[(originbytes.length + (8 - originbytes.length % 8))];
			Base642.copyBytes(originbytes, 0, realbytes, 0, originbytes.length);
			for (int i = 0; i < (8 - originbytes.length % 8); i++) {
				realbytes[realbytes.length - i - 1] = paddingByte; // 0x0
			}
		} else {
			realbytes = originbytes;
		}
		byte[] cipherKey = keybytes;
		final int CIPHER_KEY_LEN = 24;
		// Only longer keys are cut to their first 24 bytes. Shorter keys pass through unchanged,
		// and Cipher.init decides whether their length is accepted.
		if (keybytes.length > CIPHER_KEY_LEN) {
			cipherKey = Arrays.copyOf(keybytes, CIPHER_KEY_LEN);
		}
		SecretKeySpec secretKey = new SecretKeySpec(cipherKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		// The buffer is sized by getOutputSize. update writes ctLength bytes, and doFinal appends
		// the rest from that offset.
		byte[] buffer = new byte[cipher.getOutputSize(realbytes.length)];
		int ctLength = cipher.update(realbytes, 0, realbytes.length, buffer, 0);
		cipher.doFinal(buffer, ctLength);
		return buffer;
	}

	public static String encryptPassword(String plainInfo, String encodeKey) {
		if (encodeKey == null || plainInfo == null) {
			return null;
		}
		String encryptResult = null;
		// Both strings use the platform default charset, so the same text can give different
		// bytes, and different hex, where the default differs.
		byte[] keybytes = encodeKey.getBytes();
		byte[] plainbytes = plainInfo.getBytes();
		try {
			// Any exception is logged and null is returned. Success gives 16 hex characters per
			// 8-byte block, so a 13-byte password yields 48 characters.
			byte[] encryptResultBytes = encrypt(plainbytes, keybytes);
			encryptResult = HexUtil.toHexString(encryptResultBytes);
		} catch (Exception e) {
			Logger.infoWithError("DESede", "encryptPassword Exception", e);
		}
		return encryptResult;
	}
}
