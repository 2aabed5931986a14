package com.zenlalio.android.crypto;

import android.content.Context;

import java.io.File;

/**
 * STAND-IN for the vendor device's crypto service client: a key and two paths kept in memory, under
 * the caller's files folder.
 */
public class CryptoManagerClient {
	private final Context context;
	private String key;
	private String removePath;
	private int lastNotice;

	public CryptoManagerClient(Context context) {
		this.context = context;
	}

	public boolean isVerifyCheck() {
		return key != null;
	}

	public int notifySecureServer(int notice) {
		lastNotice = notice;
		return lastNotice;
	}

	public String getCryptoPath() {
		return new File(context.getFilesDir(), "crypto").getPath();
	}

	public String getRemovePath() {
		return removePath;
	}

	public void setRemovePath(String path) {
		removePath = path;
	}

	public boolean isSafeboxAvailable() {
		return true;
	}

	public boolean initCryptoKey(String key) {
		this.key = key;
		return key != null && !key.isEmpty();
	}

	public boolean isCryptoKeyExist() {
		return key != null;
	}

	public boolean ensureCryptoKeyEnable() {
		return key != null;
	}
}
