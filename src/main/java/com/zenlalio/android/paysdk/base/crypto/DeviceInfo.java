/*
 * Reads device identifiers and properties through Android system services, Build fields,
 * /proc/cpuinfo and the network interfaces. Missing values are replaced with empty strings or a
 * zero serial. getDeviceFingerprint joins the IMEI or CPU serial with the Android ID and Wi-Fi MAC
 * and passes the text to SdkUtils.md5Hex. xorCipher is a separate, reversible character transform.
 */
package com.zenlalio.android.paysdk.base.crypto;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenlalio.android.paysdk.util.SdkUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 获取设备信息
 */
public class DeviceInfo {

	/**
	 * 获取设备唯一ID
	 */
	public static String getDeviceFingerprint(Context cxt) {
		// The IMEI is read twice. The IMEI-based input is used when both reads match, and the CPU
		// serial replaces it when they differ.
		String imeiTemp = getImei(cxt);
		String imei = getImei(cxt);
		if ((imeiTemp != null && imeiTemp.equals(imei))
				|| ((imeiTemp == null) && (imei == null))) {
			// The text is turned into bytes with the platform default charset. The order IMEI,
			// Android ID, MAC is part of the result, so reordering changes the md5Hex output.
			return SdkUtils.md5Hex((getImei(cxt)
					+ getAndroidId(cxt) + getWifiMac(cxt)).getBytes(), false);
		} else {
			return SdkUtils.md5Hex((getCpuSerial()
					+ getAndroidId(cxt) + getWifiMac(cxt)).getBytes(), false);
		}
	}

	/**
	 * Runs cat on /proc/cpuinfo and returns the trimmed text after the first colon of the first
	 * line containing "Serial"; for example, "Serial : 00ab" gives "00ab". End of output, no match
	 * or an IOException all return the sixteen-zero default.
	 */
	public static String getCpuSerial() {
		String cpuSerial = "";
		String str = "";
		String defaultCpuSerial = "0000000000000000";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader isr = new InputStreamReader(
					process.getInputStream());
			LineNumberReader lr = new LineNumberReader(isr);
			final int maxIteration = 100;

			// i starts at 1 and stops below 100, so at most 99 lines are read.
			for (int i = 1; i < maxIteration; i++) {
				str = lr.readLine();
				if (str == null) {
					return defaultCpuSerial;
				}
				if (str.indexOf("Serial") > -1) {
					final String BEFOREDOT = ":";
					// If the line has no colon, indexOf gives -1 and the whole trimmed line is
					// returned.
					cpuSerial = str.substring(str.indexOf(BEFOREDOT) + 1,
							str.length()).trim();
					return cpuSerial;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				// Runs on every exit, including the early returns inside the loop.
				process.destroy();
			}
		}
		return defaultCpuSerial;
	}

	/**
	 * 手机IMEI
	 */
	public static String getImei(Context cxt) {
		final String DEFAULT_TELE_ID = "";
		TelephonyManager telephonyMgr = (TelephonyManager) cxt
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the telephony service from the context. A null device ID becomes an empty string.
		String deviceId = telephonyMgr.getDeviceId();
		if (deviceId == null) {
			deviceId = DEFAULT_TELE_ID;
		}
		return deviceId;
	}

	/**
	 * 获取设备唯一Id
	 */
	public static String getAndroidId(Context cxt) {
		final String DEFAULT_AID = "";
		String aid;
		// Looks up the ANDROID_ID key through the content resolver. A null result becomes an empty
		// string.
		aid = Settings.System.getString(cxt.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (aid == null) {
			aid = DEFAULT_AID;
		}
		return aid;
	}

	/**
	 * 获取MAC地址
	 */
	public static String getWifiMac(Context cxt) {
		String wmac = "";
		WifiManager wifiMgr = (WifiManager) cxt
				.getSystemService(Context.WIFI_SERVICE);
		// No Wi-Fi manager, no connection info or a null MAC each end in an empty string.
		WifiInfo info = (null == wifiMgr) ? null : wifiMgr.getConnectionInfo();

		if (null != info) {
			wmac = info.getMacAddress();
		}

		if (wmac == null) {
			wmac = "";
		}

		return wmac;
	}

	/**
	 * 获取手机型号
	 */
	public static String getDeviceModel() {
		// Returns "MANUFACTURER MODEL" joined by a space, or MODEL alone when the manufacturer is
		// null or empty.
		return TextUtils.isEmpty(Build.MANUFACTURER) ? Build.MODEL : (Build.MANUFACTURER
				+ " " + Build.MODEL);
	}

	/**
	 * 获取本地IP地址
	 */
	public static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			// Walks every interface and address, overwriting the result each time, so the last
			// non-loopback IPv4 address found wins. IPv6 and loopback addresses are skipped.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						ipaddress = inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
		}
		// Any exception ends the walk silently and returns what was found so far, or "".
		return ipaddress;
	}

	/**
	 * xor异或加密
	 */
	public static String xorCipher(String plain) {
		String cipherString = "";
		if (plain == null || plain.equals("")) {
			return cipherString;
		}
		char[] arr = plain.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			// The key grows by one per position: index 0 uses 1000 and index 5 uses 1005. Because
			// XOR undoes itself, running the output through again restores the input.
			int key = 1000 + i;
			arr[i] ^= key;
		}
		cipherString = new String(arr);
		return cipherString;
	}

}
