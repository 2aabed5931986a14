/*
 * Empty UI-thread task posted by InitCallback.onStart; running it does nothing.
 */
package com.zenlalio.android.paysdk.base.http;

class InitNoopTask implements Runnable {
	final InitCallback owner;

	InitNoopTask(InitCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
