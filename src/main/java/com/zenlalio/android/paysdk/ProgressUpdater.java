/*
 * Runs on the UI thread with one progress value from the download and applies it to the activity.
 * Values from 0 to 1 are fractions shown as a whole percentage in both the text and the bar; for
 * example, 0.375 becomes 37 after truncation. The codes 2, 3 and 5 take effect only while the
 * activity is still bound: 2 unbinds and posts 3, 3 shows 100% and posts 4 to verify the apk, and
 * 5 resets to 0% and posts 5 to the error path.
 */
package com.zenlalio.android.paysdk;

import android.os.Message;

import com.zenlalio.android.paysdk.util.Logger;

class ProgressUpdater implements Runnable {
	final float progress;

	final ServiceProgressListener listener;

	ProgressUpdater(ServiceProgressListener serviceProgressListener, float progress) {
		listener = serviceProgressListener;
		this.progress = progress;
	}

	@Override
	public void run() {
		Logger.info("CheckStatusActivity", "onProgress:" + progress);
		// The codes 2, 3 and 5 are all above 1, so they skip this branch.
		if (progress <= 1) {

			listener.connection.activity.messageView.setText(
					(int) (progress * 100) + "%");

			listener.connection.activity.downloadProgressBar.setProgress((int) (progress * 100));
		}
		// The serviceBound check means a code arriving after the activity has unbound, through
		// code 2 or in onDestroy, changes nothing.
		if (progress == 2 && listener.connection.activity.serviceBound) {
			listener.connection.activity.unbindService(listener.connection.activity.serviceConnection);
			Logger.debug("CheckStatusActivity", "unbindService");
			listener.connection.activity.serviceBound = false;

			listener.connection.activity.statusHandler.sendEmptyMessage(3);

			Logger.info("CheckStatusActivity", "onProgress:" + 3);
		} else if (progress == 3 && listener.connection.activity.serviceBound) {
			listener.connection.activity.messageView.setText("100%");
			listener.connection.activity.downloadProgressBar.setProgress(100);

			Message msg = new Message();
			msg.what = 4;
			listener.connection.activity.statusHandler.sendMessage(msg);

			Logger.info("CheckStatusActivity", "onProgress:" + 4);
		}

		else if (progress == 5 && listener.connection.activity.serviceBound) {
			listener.connection.activity.messageView.setText("0%");
			listener.connection.activity.downloadProgressBar.setProgress(0);
			Message msg = new Message();
			msg.what = 5;
			listener.connection.activity.statusHandler.sendMessage(msg);

			Logger.info("CheckStatusActivity", "onProgress:" + 5);
		}

	}

}
