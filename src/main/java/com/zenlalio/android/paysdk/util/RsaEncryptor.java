/*
 * Encrypts a string with raw RSA modular exponentiation. encrypt URL-encodes the text and splits
 * its UTF-8 bytes into space-padded blocks with splitBlocks. It then raises each block to the
 * public exponent modulo the modulus with modPowAll and joins the results as hex.
 */
package com.zenlalio.android.paysdk.util;

import java.math.BigInteger;
import java.net.URLEncoder;

/**
 * Rsa加密算法
 * 
 */
public class RsaEncryptor {

	/**
	 * 对每个数据块做模幂运算
	 */
	private static BigInteger[] modPowAll(byte[][] datas, BigInteger publicExponent, BigInteger modulus) {
		BigInteger[] bigs = new BigInteger[datas.length];
		for (int i = 0; i < datas.length; i++) {
			// new BigInteger(byte[]) reads the block as signed two's complement; URL-encoded text
			// is ASCII, so the first byte stays below 0x80 and the value is positive.
			bigs[i] = new BigInteger(datas[i]);
			bigs[i] = bigs[i].modPow(publicExponent, modulus);
		}
		return bigs;
	}

	/**
	 * 将数据分组，最后一块不足部分以空格补齐
	 */
	private static byte[][] splitBlocks(byte[] bytes, int blockSize) {
		int length = bytes.length;

		// 设置分块个数
		int numBlocks = (length - 1) / blockSize + 1;
		int i, j;
		byte[][] datas = new byte[numBlocks][];

		j = 0;
		// With the default 128 bits, blockSize is 15, so 40 bytes give (39)/15+1 = 3 blocks; the
		// last holds 10 bytes and 5 spaces.
		for (i = 0; i < numBlocks; i++) {
			// 加密块长度
			datas[i] = new byte[blockSize];

			// 复制
			int k = 0;
			// The do-while copies one byte before testing, so the array must be non-empty; encrypt
			// ensures this by rejecting empty encoded text.
			do {
				datas[i][k] = bytes[j];
				k++;
				j++;
			} while (k < blockSize && j < length);

			while (k < blockSize)
				datas[i][k++] = ' ';
		}
		return datas;
	}

	/**
	 * 采用公钥加密字符串
	 */
	public static String encrypt(String data, BigInteger publicExponent, BigInteger modulus) throws Exception {
		return encrypt(data, publicExponent, modulus, 128);
	}

	/**
	 * 采用公钥加密字符串
	 */
	public static String encrypt(String data, BigInteger publicExponent, BigInteger modulus, int numBits) throws Exception {

		String strData = URLEncoder.encode(data, "UTF-8");
		if(StringUtils.isEmpty(strData)){
			throw new Exception("明文转换为UTF-8,导致转换异常!!!");
		}
		byte[] bytes = strData.getBytes("UTF-8");

		if(bytes==null){
			throw new Exception("明文转换为UTF-8,导致转换异常!!!");
		}
		
		if (numBits <= 1){
			throw new Exception("随机数位数不能少与2!!!");
		}

		// 密钥能加密最大长度
		int blockSize = (numBits - 1) / 8;
		// 将数据分组
		byte[][] datas = splitBlocks(bytes, blockSize);

		BigInteger[] bigs = modPowAll(datas, publicExponent, modulus);
		final StringBuilder hex = new StringBuilder();
		for (final BigInteger big : bigs) {
			// Each value is written as lowercase hex without leading zeros, followed by a space,
			// so the output ends with a trailing space.
			hex.append(big.toString(16));
			hex.append(" ");
		}
		return hex.toString();
	}
}
