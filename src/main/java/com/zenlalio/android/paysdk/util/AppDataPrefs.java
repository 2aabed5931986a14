/*
 * Opens a private SharedPreferences file named by a fixed prefix plus the caller's package name,
 * one file per app.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppDataPrefs {
    public static SharedPreferences getAppDataPrefs(Context context) {
        String prefsName ="appdata_sdk_param_"+context.getPackageName();
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
