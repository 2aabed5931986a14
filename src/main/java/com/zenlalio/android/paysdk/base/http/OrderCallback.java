/*
 * Last step of the request chain. It parses the order response, takes its pay transaction id,
 * pairs it with the access token and open id from manager.signInfo, and builds the pay info string
 * through buildPayInfo. The payment itself starts on the UI thread through PayStartTask. Every
 * failure path reports to payResult through failWithMessage instead of throwing.
 */
package com.zenlalio.android.paysdk.base.http;

import android.app.Activity;

import com.zenlalio.android.paysdk.base.common.CoolYunAccessInfo;
import com.zenlalio.android.paysdk.base.message.OrderResponseParams;
import com.zenlalio.android.paysdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCallback implements HttpCallback {
    final HttpRequestManager manager;

    OrderCallback(HttpRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(String result) {
        Logger.info("HttpRequestManager", "order[onFail]:" + result);
        HttpRequestManager.failWithMessage(this.manager, this.manager.payResult, "order failed");
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onSuccess(String result) {
        Logger.info("HttpRequestManager", "order[onSuccess]:" + result);
        OrderResponseParams response = new OrderResponseParams();

        JSONObject json;

        try {
            json = new JSONObject(result);
            response.parseBody(json);
        } catch (JSONException e) {
            HttpRequestManager.failWithMessage(
                    this.manager,
                    this.manager.payResult,
                    "order fail");
            Logger.infoWithError("HttpRequestManager",
                    "orderCallback JSONException:", e);
            // Stops here, so no payment starts from a half-parsed response.
            return;
        }

        String order = response.getPayTransId();

        CoolYunAccessInfo coolAccess = new CoolYunAccessInfo();
        // manager.signInfo must already be set by an earlier step, because its token and open id
        // are read here.
        coolAccess.setAccessToken(this.manager.signInfo.getAccessToken());
        coolAccess.setOpenId(this.manager.signInfo.getOpenId());

        // Any exception from building the pay info or posting the task is reported as "parse info
        // fail" instead of propagating.
        try {
            String payInfo = HttpRequestManager.buildPayInfo(this.manager, this.manager.signInfo, order);
            this.manager.activity.runOnUiThread(new PayStartTask(this, payInfo, coolAccess));
        } catch (Exception e) {
            HttpRequestManager.failWithMessage(this.manager, this.manager.payResult, "parse info fail");
            Logger.infoWithError("HttpRequestManager", "orderCallback Exception:", e);
        }

    }

    @Override
    public void onTimeout(int errorCode) {
        // Timeout handling shows a Toast, so it is posted to the activity's UI thread.
        this.manager.activity.runOnUiThread(new OrderTimeoutTask(this, errorCode));
    }
}
