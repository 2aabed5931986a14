package com.zenlalio.android.paysdk.base.http;

import android.widget.Toast;

/**
 * Reports an order timeout to payResult first, then shows a toast on the UI thread.
 */
class OrderTimeoutTask implements Runnable {
	final OrderCallback owner;
	final int errorCode;

	OrderTimeoutTask(OrderCallback owner, int errorCode) {
		this.owner = owner;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// For example, errorCode 408 puts "(408)" into the message.
		HttpRequestManager.failWithMessage(owner.manager, owner.manager.payResult, "访问网络超时(" + errorCode + ")");

		Toast.makeText(owner.manager.activity, "访问网络超时(" + errorCode + "),请稍后重试 ", Toast.LENGTH_SHORT).show();
	}
}
