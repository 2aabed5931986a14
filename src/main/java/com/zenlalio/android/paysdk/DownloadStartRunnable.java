/*
 * Downloads the service's apkUrl as coolpay.apk into Coolpad/Coolpay under the app's external
 * files dir, the path the activity later verifies and deletes.
 */
package com.zenlalio.android.paysdk;

class DownloadStartRunnable implements Runnable {
	final DownloadService service;

	DownloadStartRunnable(DownloadService downloadService) {
		service = downloadService;
	}
	@Override
	public void run() {
		DownloadService.downloadFile(service.apkUrl, "coolpay.apk",
				service.getExternalFilesDir(null) + "/Coolpad/Coolpay/", service.progressListener);
	}
}
