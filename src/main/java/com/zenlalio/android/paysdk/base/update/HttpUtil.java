/*
 * Posts a report-point JSON string to the statistics URL with no callback, and logs any Exception
 * from the post instead of throwing it to the caller.
 */
package com.zenlalio.android.paysdk.base.update;

import com.zenlalio.android.paysdk.base.http.HttpsPoster;
import com.zenlalio.android.paysdk.util.Logger;

/**
 * Sends the SDK's report points to the statistics server.
 */
public class HttpUtil {
	static final String STATISTICS_URL = "https://stats.paygate.example/report";

	public static void postBehaviorLog(String json) {
		try {
			new HttpsPoster().doPost(null, STATISTICS_URL, json, null);
		} catch (Exception e) {
			Logger.infoWithError("HttpUtil", "postBehaviorLog Exception", e);
		}
	}
}
