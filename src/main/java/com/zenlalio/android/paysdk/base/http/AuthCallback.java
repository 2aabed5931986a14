package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

import com.zenlalio.android.paysdk.util.Logger;

/**
 * On success, calls requestConfig with sessionInfo and configCallback. The response body is only
 * logged.
 */
class AuthCallback implements HttpCallback {
	final HttpRequestManager manager;

	AuthCallback(HttpRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFail(String result) {
		Logger.info("HttpRequestManager", "userAuth[onFail]:" + result);

		HttpRequestManager.failWithMessage(manager, manager.payResult, "userAuth failed");
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("HttpRequestManager", "userAuth[onSuccess]:" + result);

		// sessionInfo is whatever the session step stored last; it is null if that step never
		// succeeded.
		manager.requestConfig(manager.activity, manager.sessionInfo, manager.configCallback);
	}

	@Override
	public void onTimeout(int errorCode) {
		manager.activity.runOnUiThread(new AuthTimeoutTask(this, errorCode));
	}
}
