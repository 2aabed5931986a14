package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

/**
 * Starts the init message request for the given activity using initMessageCallback.
 */
class ActivityTask implements Runnable {
	final HttpRequestManager manager;
	final Activity activity;

	ActivityTask(HttpRequestManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run() {
		manager.requestInitMessage(activity, manager.initMessageCallback);
	}
}
