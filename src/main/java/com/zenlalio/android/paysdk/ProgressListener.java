package com.zenlalio.android.paysdk;

/**
 * Hears a download's progress: a fraction up to 1, then 3 when it is saved or 5 when it failed.
 */
public interface ProgressListener {
	void onProgress(float progress, long param);
}
