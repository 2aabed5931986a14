/*
 * Asks the update server for the pay app's latest build and turns the JSON reply into an AppInfo.
 */
package com.zenlalio.android.paysdk.base.update;

import android.app.Activity;
import android.content.Context;

import com.zenlalio.android.paysdk.base.http.HttpCallback;
import com.zenlalio.android.paysdk.base.http.HttpsPoster;
import com.zenlalio.android.paysdk.base.model.AppInfo;
import com.zenlalio.android.paysdk.util.Logger;

import org.json.JSONObject;

/**
 * Asks the update server for the pay app's latest build.
 */
public class UpgradeDao {
	static final String UPDATE_URL = "https://update.paygate.example/upgrade";

	/**
	 * The pay app's latest build, or null when the server can't be asked or refuses.
	 */
	public static AppInfo getUpdateInfo(Context context) {
		// A one-element array lets the anonymous callback hand back the reply. It is read as soon
		// as doPost returns, so a reply that onSuccess has not set by then counts as none and
		// yields null.
		final String[] reply = new String[1];
		try {
			JSONObject query = new JSONObject();
			query.put("pkgName", "com.coolpad.pay");
			new HttpsPoster().doPost(null, UPDATE_URL, query.toString(), new HttpCallback() {
				public void onFail(String message) {
				}

				public void onStart(Activity activity) {
				}

				public void onSuccess(String response) {
					reply[0] = response;
				}

				public void onTimeout(int errorCode) {
				}
			});
			if (reply[0] == null) {
				return null;
			}
			JSONObject json = new JSONObject(reply[0]);
			AppInfo info = new AppInfo();
			// A missing string key becomes null through the null fallback, while a missing
			// versionCode or size reads as 0.
			info.pkgName = json.optString("pkgName", null);
			info.title = json.optString("title", null);
			info.version = json.optString("version", null);
			info.versionCode = json.optInt("versionCode");
			info.size = json.optLong("size");
			info.fileMd5 = json.optString("fileMd5", null);
			info.apkUrl = json.optString("apkUrl", null);
			return info;
		} catch (Exception e) {
			Logger.infoWithError("UpgradeDao", "getUpdateInfo Exception", e);
			return null;
		}
	}
}
