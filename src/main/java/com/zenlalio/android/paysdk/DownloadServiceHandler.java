/*
 * A main-thread handler that turns message 1, with bytes so far in arg1 and total in arg2, into a
 * fraction for the service's listener; for example, 300 of 1200 gives 0.25. It drops messages when
 * no listener is set, when bytes are negative or when the total is not positive.
 */
package com.zenlalio.android.paysdk;

import android.os.Handler;
import android.os.Message;

class DownloadServiceHandler extends Handler {
	final DownloadService service;

	DownloadServiceHandler(DownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (service.progressListener == null)
			return;
		if (1 == message.what) {
			if (message.arg1 < 0 || message.arg2 <= 0)
				return;
			float progress = (float) message.arg1 / message.arg2;
			service.progressListener.onProgress(progress, 0L);
		}
	}
}
