/*
 * Handles the session response. On success it parses the body into a fresh manager.sessionInfo and
 * calls requestUserAuth with userAuthCallback, which continues to the auth step. Failures, JSON
 * errors and timeouts report through failWithMessage; timeouts do this on the UI thread.
 */
package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

import com.zenlalio.android.paysdk.base.message.SessionResponseParams;
import com.zenlalio.android.paysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the session response into a new manager.sessionInfo, then calls requestUserAuth.
 */
class SessionCallback implements HttpCallback {
	final HttpRequestManager manager;

	SessionCallback(HttpRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFail(String result) {
		Logger.info("HttpRequestManager", "begainSession[onFail]:" + result);

		HttpRequestManager.failWithMessage(manager, manager.payResult, "begainSession fail");
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("HttpRequestManager", "begainSession[onSuccess]:" + result);

		// sessionInfo is replaced before parsing, so a parse failure leaves it partly filled.
		manager.sessionInfo = new SessionResponseParams();

		try {
			JSONObject object = new JSONObject(result);
			// The auth and config callbacks later read manager.sessionInfo, so the value parsed
			// here is the one they use.
			manager.sessionInfo.parseBody(object);

			// Reached only when parsing did not throw, so the auth step never starts from a bad
			// body.
			manager.requestUserAuth(manager.activity, manager.sessionInfo, manager.userAuthCallback);
		} catch (JSONException e) {
			// Only JSONException is caught here, and the flow stops without calling
			// requestUserAuth.
			HttpRequestManager.failWithMessage(manager, manager.payResult, "parse srp failed");
			Logger.infoWithError("HttpRequestManager", "begainSessionCallback JSONException:", e);
		}

	}

	@Override
	public void onTimeout(int errorCode) {
		manager.activity.runOnUiThread(new SessionTimeoutTask(this, errorCode));
	}
}
