/*
 * Handles the outcome of the init request. A successful body is parsed into
 * InitMessageResponseParams and passed to beginSession with sessionCallback, which starts the
 * session step. Failures, JSON errors and timeouts all end the flow through failWithMessage;
 * timeouts do this on the UI thread and also show a toast.
 */
package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

import com.zenlalio.android.paysdk.base.message.InitMessageResponseParams;
import com.zenlalio.android.paysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the init response and passes it to beginSession with sessionCallback. A JSON error reports
 * "init failed".
 */
class InitCallback implements HttpCallback {
	final HttpRequestManager manager;

	InitCallback(HttpRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFail(String result) {
		Logger.info("HttpRequestManager", "initMessage[onFail]:" + result);

		HttpRequestManager.failWithMessage(manager, manager.payResult, "init failed");
	}

	@Override
	public void onStart(Activity activity) {
		// Posts a task that does nothing, so the start of the init request changes nothing on the
		// UI thread.
		activity.runOnUiThread(new InitNoopTask(this));
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("HttpRequestManager", "initMessage[onSuccess]:" + result);

		InitMessageResponseParams res = new InitMessageResponseParams();
		try {
			JSONObject json = new JSONObject(result);
			res.parseBody(json);

			// Skipped when parsing throws, so beginSession never gets a partly parsed response.
			manager.beginSession(manager.activity, res, manager.sessionCallback);
		} catch (JSONException e) {
			// A malformed body is reported with the same text as a failed request, so payResult
			// cannot tell the two cases apart by message.
			HttpRequestManager.failWithMessage(manager, manager.payResult, "init failed");
			Logger.infoWithError("HttpRequestManager", "initCallback JSONException:", e);
		}
	}

	@Override
	public void onTimeout(int errorCode) {
		// The timeout task shows a Toast, so it is posted to the activity's UI thread rather than
		// run here.
		manager.activity.runOnUiThread(new InitTimeoutTask(this, errorCode));
	}
}
