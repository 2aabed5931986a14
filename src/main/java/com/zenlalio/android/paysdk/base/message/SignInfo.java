/*
 * Mutable holder of payment and app details with a slot for a sign value. It has no JSON method of
 * its own and is read only through its getters and toString. Several fields, such as orientation,
 * style, packageName and channel, have setters but no getter, so within this class only toString
 * reads them.
 */
package com.zenlalio.android.paysdk.base.message;

public class SignInfo {
	/**
	 * Starts as an empty string rather than null, unlike the other String fields, so getAppId
	 * returns non-null before setAppId is called unless null is set explicitly.
	 */
	private String appId = "";
	private String waresName;
	/**
	 * Int fields such as point, price and quantity stay at 0 until their setters are called.
	 */
	private int point;
	private int price;
	private int quantity;
	private int orientation;
	private int validityPeriod;
	private int style;
	private String cpOrder;
	private String cpPrivate;
	private String openId;
	private String accessToken;
	private String packageName;
	private String signValue;
	private String appMd5Sign;
	private String channel;
	private String payAppId;
	private int appVersionCode;

	/**
	 * @return the signValue
	 */
	public String getSignValue() {
		return signValue;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getWaresName() {
		return waresName;
	}

	public void setWaresName(String waresName) {
		this.waresName = waresName;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(int validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getCpOrder() {
		return cpOrder;
	}

	public void setCpOrder(String cpOrder) {
		this.cpOrder = cpOrder;
	}

	public String getCpPrivate() {
		return cpPrivate;
	}

	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAppMd5Sign(String appMD5Sign) {
		this.appMd5Sign = appMD5Sign;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	@Override
	public String toString() {
		// Prints every field, including signValue and accessToken, as plain text.
		return "SignInfo [appId=" + appId + ", waresName=" + waresName
				+ ", point=" + point + ", price=" + price + ", quantity="
				+ quantity + ", orientation=" + orientation
				+ ", validityPeriod=" + validityPeriod + ", style=" + style
				+ ", cpOrder=" + cpOrder + ", cpPrivate=" + cpPrivate
				+ ", openId=" + openId + ", accesstoken=" + accessToken
				+ ", packageName=" + packageName + ", signValue=" + signValue
				+ ", appMD5Sign=" + appMd5Sign + ", channel=" + channel
				+ ", payAppId=" + payAppId + ", appVersionCode="
				+ appVersionCode + "]";
	}

}
