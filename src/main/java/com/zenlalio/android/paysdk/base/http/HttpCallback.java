/*
 * Callbacks for one HTTP request step: a start hook with the activity, plus a success body, a
 * failure message or a timeout code.
 */
package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

public  interface HttpCallback {
    public abstract void onFail(String message);
    public abstract void onStart(Activity activity);
    public abstract void onSuccess(String response);

    public abstract void onTimeout(int errorCode);
}
