package com.zenlalio.android.paysdk;

class DownloadStartRunnable implements Runnable {
	final DownloadService service;

	DownloadStartRunnable(DownloadService downloadservice) {
		service = downloadservice;
	}
	@Override
	public void run() {
		DownloadService.downloadFile(service.apkUrl, "coolpay.apk",
				service.getExternalFilesDir(null) + "/" + "Coolpad" + "/" + "Coolpay" + "/", service.progressListener);
	}
}
