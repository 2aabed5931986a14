/*
 * Asks the download service to query its DownloadManager entry and post the result to its progress
 * handler.
 */
package com.zenlalio.android.paysdk;

class DownloadQueryRunnable implements Runnable {
	final DownloadService service;

	DownloadQueryRunnable(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public void run() {
		service.reportProgress();
	}
}
