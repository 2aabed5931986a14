package com.zenlalio.android.paysdk;

import android.os.Binder;

/**
 * The binder DownloadService hands to the activity that binds it.
 */
class ServiceBinder extends Binder {
	private final DownloadService service;

	ServiceBinder(DownloadService service) {
		this.service = service;
	}

	DownloadService getService() {
		return service;
	}
}
