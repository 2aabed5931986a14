package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

/**
 * Starts the init request for the given activity using initCallback.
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
		manager.requestInit(activity, manager.initCallback);
	}
}
