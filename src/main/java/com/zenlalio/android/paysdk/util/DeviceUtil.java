package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.TimeZone;

/**
 * Device facts for the report header.
 */
public class DeviceUtil {

	public static String getTimezone(Context context) {
		return TimeZone.getDefault().getID();
	}

	/**
	 * The active network's type (ConnectivityManager.TYPE_*), -1 without one.
	 */
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		return (info == null) ? -1 : info.getType();
	}
}
