package com.zenlalio.android.paysdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ActivityServiceConnection implements ServiceConnection {
	final CheckStatusActivity activity;

	ActivityServiceConnection(CheckStatusActivity paramCheckStatusActivity) {
		activity = paramCheckStatusActivity;
	}

	public void onServiceConnected(ComponentName componentname, IBinder iBinder) {
		DownloadService downloadservice = ((ServiceBinder) iBinder).getService();
		downloadservice.setProgressListener(new ServiceProgressListener(this));
		downloadservice.startDownload();
	}

	public void onServiceDisconnected(ComponentName componentname) {
	}
}
