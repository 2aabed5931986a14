/*
 * Runs on the UI thread after the init request times out: it reports a network-timeout message
 * with errorCode in parentheses through failWithMessage, then shows a short toast.
 */
package com.zenlalio.android.paysdk.base.http;

import android.widget.Toast;

class InitTimeoutTask implements Runnable {
	final InitCallback owner;
	final int errorCode;

	InitTimeoutTask(InitCallback owner, int errorCode) {
		this.owner = owner;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		HttpRequestManager.failWithMessage(owner.manager, owner.manager.payResult, "访问网络超时(" + errorCode + ")");

		Toast.makeText(owner.manager.activity, "访问网络超时(" + errorCode + "),请稍后重试 ", Toast.LENGTH_SHORT).show();
	}
}
