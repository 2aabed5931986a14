/*
 * Delivers a failure result to an IPayResult listener. It wraps resultText in a CoolPayResult with
 * status -1 for every text, then calls onResult on whatever thread runs the task.
 */
package com.zenlalio.android.paysdk.base.http;

import com.zenlalio.android.paysdk.base.IPayResult;
import com.zenlalio.android.paysdk.base.common.CoolPayResult;

class PayResultTask implements Runnable {
	final HttpRequestManager manager;
	final String resultText;
	final IPayResult listener;

	PayResultTask(HttpRequestManager manager, String resultText, IPayResult listener) {
		this.manager = manager;
		this.resultText = resultText;
		this.listener = listener;
	}

	@Override
	public void run() {
		CoolPayResult result = new CoolPayResult();
		result.setResult(resultText);
		result.setResultStatus(-1);

		listener.onResult(result);
	}
}
