package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

import com.zenlalio.android.paysdk.base.message.PricingResponseParams;
import com.zenlalio.android.paysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the pricing response, then continues with requestOrder using orderCallback.
 */
class PricingCallback implements HttpCallback {
	final HttpRequestManager manager;

	PricingCallback(HttpRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFail(String result) {
		Logger.info("HttpRequestManager", "pricing[onFail]:" + result);

		HttpRequestManager.failWithMessage(manager, manager.payResult, "pricing failed");
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("HttpRequestManager", "pricing[onSuccess]:" + result);
		PricingResponseParams pricing = new PricingResponseParams();
		// The listener is set before parsing, so the parsed response carries signInfo.
		pricing.setListener(manager.signInfo);
		try {
			JSONObject json = new JSONObject(result);
			pricing.parseBody(json);

			// transId changes only after parseBody succeeds; on a JSON error it keeps its old
			// value.
			manager.transId = pricing.getTransId();
		} catch (JSONException e) {
			HttpRequestManager.failWithMessage(manager, manager.payResult, "parse prp failed");
			Logger.infoWithError("HttpRequestManager", "pricingCallback Exception:", e);
			// Returning here keeps requestOrder from running with a half-parsed response.
			return;
		}

		manager.requestOrder(manager.activity, manager.signInfo, pricing, manager.orderCallback);
	}

	@Override
	public void onTimeout(int errorCode) {
		manager.activity.runOnUiThread(new PricingTimeoutTask(this, errorCode));
	}
}
