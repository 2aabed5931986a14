/*
 * Runs on the UI thread once the order step has built payInfo. It hands the activity, payInfo, the
 * access info and the manager's payResult listener to KFPay's startPlay.
 */
package com.zenlalio.android.paysdk.base.http;

import com.reversekp.kf.KFPay;
import com.zenlalio.android.paysdk.base.common.CoolYunAccessInfo;

class PayStartTask implements Runnable {
	final OrderCallback owner;
	final String payInfo;
	final CoolYunAccessInfo accessInfo;

	PayStartTask(OrderCallback owner, String payInfo, CoolYunAccessInfo accessInfo) {
		this.owner =  owner;
		this.payInfo = payInfo;
		this.accessInfo = accessInfo;
	}

	@Override
	public void run() {
		KFPay.getInstance().startPlay(owner.manager.activity,
				payInfo, accessInfo, owner.manager.payResult);
	}
}
