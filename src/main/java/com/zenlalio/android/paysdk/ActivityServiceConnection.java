/*
 * Once the activity's bind to the download service connects, this hooks a progress listener that
 * reports back to the activity and then starts the download. Disconnection is ignored.
 */
package com.zenlalio.android.paysdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ActivityServiceConnection implements ServiceConnection {
	final CheckStatusActivity activity;

	ActivityServiceConnection(CheckStatusActivity checkStatusActivity) {
		activity = checkStatusActivity;
	}

	public void onServiceConnected(ComponentName componentname, IBinder iBinder) {
		DownloadService downloadService = ((ServiceBinder) iBinder).getService();
		// The listener must be set before startDownload, because the download thread reads
		// progressListener once when it starts and calls it without a null check.
		downloadService.setProgressListener(new ServiceProgressListener(this));
		downloadService.startDownload();
	}

	public void onServiceDisconnected(ComponentName componentname) {
	}
}
