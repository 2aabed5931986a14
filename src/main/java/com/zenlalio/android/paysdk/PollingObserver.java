package com.zenlalio.android.paysdk;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * An observer of the download's progress that DownloadService unregisters when it stops.
 */
class PollingObserver extends ContentObserver {
	PollingObserver(Handler handler) {
		super(handler);
	}
}
