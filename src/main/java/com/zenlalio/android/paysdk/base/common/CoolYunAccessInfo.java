package com.zenlalio.android.paysdk.base.common;

/**
 * The caller's account credentials handed on to the pay SDK.
 */
public class CoolYunAccessInfo {
	private String accessToken;
	private String openId;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
