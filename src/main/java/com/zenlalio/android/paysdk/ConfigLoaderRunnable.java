/*
 * Runs off the UI thread, fetching update info into the activity's appInfo. It posts message 5 to
 * the error path when there is no info or the apk URL is null, empty or does not start with
 * "http"; otherwise it posts message 2 after 300 ms to begin the download.
 */
package com.zenlalio.android.paysdk;

import com.zenlalio.android.paysdk.base.update.UpgradeDao;

class ConfigLoaderRunnable implements Runnable {
	final StatusHandler handler;

	ConfigLoaderRunnable(StatusHandler statusHandler) {
		handler = statusHandler;
	}

	@Override
	public void run() {
		handler.activity.appInfo = UpgradeDao
				.getUpdateInfo(handler.activity.activityContext);
		if (handler.activity.appInfo == null
				|| handler.activity.appInfo.apkUrl == null
				|| handler.activity.appInfo.apkUrl.equals("")
				|| !handler.activity.appInfo.apkUrl.startsWith("http")) {
			handler.activity.statusHandler.sendEmptyMessage(5);
		} else {
			handler.activity.statusHandler.sendEmptyMessageDelayed(2, 300);
		}
	}

}
