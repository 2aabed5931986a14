/*
 * Runnable that AppUtil.sendReportPoint starts on its own thread. It builds the report JSON from
 * the captured context, type and source, then posts it through HttpUtil.postBehaviorLog.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;

import com.zenlalio.android.paysdk.base.update.HttpUtil;

final class ReportPointTask implements Runnable {

    final Context context;
    final String type;
    final String src;

    ReportPointTask(Context ctx, String type, String src) {
        this.context = ctx;
        this.type = type;
        this.src = src;
    }

    @Override
    public void run() {
        // Device lookups and the network post both run on this worker thread; an exception thrown
        // here ends only this thread.
        HttpUtil.postBehaviorLog(AppUtil.getReportPointJson(context, type, src).toString());
    }

}
