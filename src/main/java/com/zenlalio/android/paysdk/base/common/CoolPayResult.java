package com.zenlalio.android.paysdk.base.common;

/**
 * The outcome of a payment: its text and its status (-1 when it failed).
 */
public class CoolPayResult {
	private String result;
	private int resultStatus;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}
}
