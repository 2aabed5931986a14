/*
 * The progress listener given to the download service. downloadFile calls it on its background
 * thread, so each value is wrapped in a ProgressUpdater and posted to the activity's UI thread.
 */
package com.zenlalio.android.paysdk;

class ServiceProgressListener implements ProgressListener {
	final ActivityServiceConnection connection;

	ServiceProgressListener(ActivityServiceConnection activityServiceConnection) {
		connection = activityServiceConnection;
	}

	@Override
	public void onProgress(float progress, long param) {
		connection.activity.runOnUiThread(new ProgressUpdater(this, progress));
	}
}
