package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

import com.zenlalio.android.paysdk.util.Logger;

/**
 * On success, hands sessionInfo and signInfo to requestPricing with pricingCallback. The response body
 * is only logged.
 */
class ConfigCallback implements HttpCallback {
	final HttpRequestManager manager;

	ConfigCallback(HttpRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFail(String result) {
		Logger.info("HttpRequestManager", "getConfig[onFail]:" + result);

		HttpRequestManager.failWithMessage(manager, manager.payResult, "getConfig fail");
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("HttpRequestManager", "getConfig[onSuccess]:" + result);

		// sessionInfo must already be set by the session step, or requestPricing receives null.
		manager.requestPricing(manager.activity, manager.sessionInfo, manager.signInfo, manager.pricingCallback);
	}

	@Override
	public void onTimeout(int errorCode) {
		manager.activity.runOnUiThread(new ConfigTimeoutTask(this, errorCode));
	}
}
