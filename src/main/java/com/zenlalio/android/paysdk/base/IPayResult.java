package com.zenlalio.android.paysdk.base;

import com.zenlalio.android.paysdk.base.common.CoolPayResult;

/**
 * Implemented by the SDK's caller: hears how a payment ended.
 */
public interface IPayResult {
	void onResult(CoolPayResult result);
}
