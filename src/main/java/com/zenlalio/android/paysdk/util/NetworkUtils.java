package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean isRst = false;
		if (cm == null) {
			isRst = false;
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				Logger.debug("NetWorkUtils","isNetworkAvailable2 network is connected!");
				isRst = info.getState() == NetworkInfo.State.CONNECTED;
			}
		}

		Logger.debug("NetWorkUtils"," isNetworkAvailable2 rst = " + isRst);
		
		return isRst;
	}
}
