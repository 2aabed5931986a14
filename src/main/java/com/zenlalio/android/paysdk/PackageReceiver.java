package com.zenlalio.android.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the package of each package broadcast to the service's checkHandler as message 0.
 */
class PackageReceiver extends BroadcastReceiver {
	final DownloadService service;

	PackageReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null) {
			return;
		}
		service.checkHandler.obtainMessage(0, intent.getData().getSchemeSpecificPart()).sendToTarget();
	}
}
