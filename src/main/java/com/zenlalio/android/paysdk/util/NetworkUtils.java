/*
 * Reports whether the device's active network is in the CONNECTED state, logging the check and its
 * result through the SDK logger.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null ConnectivityManager or no active network leaves this false.
		boolean connected = false;
		if (cm == null) {
			connected = false;
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				Logger.debug("NetWorkUtils","isNetworkAvailable2 network is connected!");
				connected = info.getState() == NetworkInfo.State.CONNECTED;
			}
		}

		Logger.debug("NetWorkUtils"," isNetworkAvailable2 rst = " + connected);
		
		return connected;
	}
}
