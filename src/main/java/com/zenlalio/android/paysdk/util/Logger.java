/*
 * Sends messages to Logcat under one fixed tag, each prefixed with "tag->". The public enabled
 * flag is shared by all callers and silences all three methods when set to false.
 */
package com.zenlalio.android.paysdk.util;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    public static void info(String tag, String info) {
        if (enabled) {
            Log.i("CoolPaySDK", tag + "->" + info);
        }
    }

    public static void infoWithError(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i("CoolPaySDK", tag + "->" + msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d("CoolPaySDK", tag + "->" + msg);
        }
    }
}
