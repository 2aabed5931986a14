/*
 * Holds helpers used across the SDK: reading a file into a string, hex-encoding an MD5 digest,
 * throttling repeat calls, and checking whether one payment package is installed after sending a
 * report point. lastCheckTime is the only shared state, and only isRecentlyCalled updates it.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utils
 * 
 */
public class SdkUtils {
	
	/**
	 * Time in milliseconds of the last call that isRecentlyCalled let through; it starts at 0, so
	 * the first call passes.
	 */
	private static long lastCheckTime = 0;
	
	public static String readFileToString(File f) {
		// A null or missing file and any read error all yield an empty string, the same result an
		// empty file gives.
		if (null == f || !f.exists()) {
			return "";
		}
		StringBuilder ret = new StringBuilder();
		try {
			int len = 0;
			char[] buffer = new char[1024];
			FileReader fr = new FileReader(f);
			BufferedReader reader = new BufferedReader(fr);
			while ((len = reader.read(buffer)) != -1) {
				ret.append(buffer, 0, len);
			}
			reader.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
		return ret.toString();
	}
	
	public static String md5Hex(byte[] src, boolean isUpperCase) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(src);
			return bytesToHex(md5.digest(), "", isUpperCase);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
	
	private static String bytesToHex(byte[] data, String delimiter, boolean isUpperCase) {
		StringBuilder sb = new StringBuilder();
		for (byte d : data) {
			// 0xFF & d maps the signed byte to 0..255, so -1 becomes ff rather than a
			// sign-extended value; single digits get a leading 0 below.
			String str = Integer.toHexString(0xFF & d);
			if (isUpperCase) {
				str = str.toUpperCase();
			}
			
			if (str.length() == 1) {
				sb.append("0");
			}
			
			sb.append(str).append(delimiter);
		}
		return sb.toString();
	}
	
	/**
	 * 在某段时间内是否调用过一次
	 * @return true表示在间隔内已调用过
	 */
	public static boolean isRecentlyCalled(){
		final long currentMills = System.currentTimeMillis();
		Logger.debug("Utils", "currentMills = " + currentMills + "&mills = " + lastCheckTime);
		// Calls more than 300 ms apart pass and reset the timestamp. For example, with last 1000,
		// a call at 1250 returns true without updating, and a call at 1400 returns false and
		// stores 1400.
		if (EXPIRE_TIME < currentMills - lastCheckTime) {
			lastCheckTime = currentMills;
			return false;
		}
		return true;
	}
	private static final long EXPIRE_TIME = 300;
	/*
     * 检查支付应用是否安装
     */
    public static boolean isPayAppInstalled(Context context) {
    	// 上报统计点
        AppUtil.sendReportPoint(context, "17", "10011");
        
    	PackageInfo packageInfo = null;
		// getPackageInfo throws NameNotFoundException when the package is absent, which is mapped
		// to false.
		try {
			packageInfo = context.getPackageManager().getPackageInfo("com.coolpad.pay", PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			packageInfo = null;
		}
        
        if (packageInfo == null) {
            return false;
        }
        return true;
    }
}
