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
			bigs[i] = new BigInteger(datas[i]);
			bigs[i] = bigs[i].modPow(publicExponent, modulus);
		}
		return bigs;
	}

	/**
	 * 将数据分组，最后一块不足部分以空格补齐
	 */
	private static byte[][] splitBlocks(byte[] data1, int blockSize) {
		int datal = data1.length;
		int blocksize = blockSize;

		// 设置分块个数
		int numBlocks = (datal - 1) / blocksize + 1;
		int i, j;
		byte[][] datas = new byte[numBlocks][];

		j = 0;
		for (i = 0; i < numBlocks; i++) {
			// 加密块长度
			datas[i] = new byte[blocksize];

			// 复制
			int k = 0;
			do {
				datas[i][k] = data1[j];
				k++;
				j++;
			} while (k < blocksize && j < datal);

			while (k < blocksize)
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

		byte[] data1 = null;
		String strData = null;
		strData = URLEncoder.encode(data, "UTF-8");
		if(StringUtils.isEmpty(strData)){
			throw new Exception("明文转换为UTF-8,导致转换异常!!!");
		}
		data1 = strData.getBytes("UTF-8");

		if(data1==null){
			throw new Exception("明文转换为UTF-8,导致转换异常!!!");
		}
		
		if (numBits <= 1){
			throw new Exception("随机数位数不能少与2!!!");
		}

		// 密钥能加密最大长度
		int blocksize = (numBits - 1) / 8;
		// 将数据分组
		byte[][] datas = splitBlocks(data1, blocksize);

		BigInteger[] bigs = modPowAll(datas, publicExponent, modulus);
		final StringBuilder sb1 = new StringBuilder();
		for (final BigInteger big : bigs) {
			sb1.append(big.toString(16));
			sb1.append(" ");
		}
		return sb1.toString();
	}
}
