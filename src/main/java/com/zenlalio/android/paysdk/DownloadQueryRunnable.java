package com.zenlalio.android.paysdk;

class DownloadQueryRunnable implements Runnable {
	final DownloadService service;

	DownloadQueryRunnable(DownloadService DownloadService) {
		service = DownloadService;
	}

	@Override
	public void run() {
		service.reportProgress();
	}
}
