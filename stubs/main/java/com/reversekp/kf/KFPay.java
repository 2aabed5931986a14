package com.reversekp.kf;

import android.app.Activity;

import com.zenlalio.android.paysdk.base.IPayResult;
import com.zenlalio.android.paysdk.base.common.CoolPayResult;
import com.zenlalio.android.paysdk.base.common.CoolYunAccessInfo;

/**
 * STAND-IN for the outside pay SDK that takes the payment itself; no registry serves it. It takes
 * no payment: it keeps what it was handed, so that a test or the example can read it, and always
 * answers unpaid (status -1) through the IPayResult it is given. Compiled beside the SDK, left out
 * of its jar.
 */
public class KFPay {
	private static final KFPay instance = new KFPay();

	public volatile String payInfo;
	public volatile CoolYunAccessInfo accessInfo;

	public static KFPay getInstance() {
		return instance;
	}

	public void startPlay(Activity activity, String payInfo, CoolYunAccessInfo accessInfo, IPayResult payResult) {
		this.payInfo = payInfo;
		this.accessInfo = accessInfo;
		CoolPayResult result = new CoolPayResult();
		result.setResultStatus(-1);
		result.setResult("unpaid");
		payResult.onResult(result);
	}
}
