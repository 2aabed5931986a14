/*
 * Request message for pricing a purchase. It is filled through setters and then serialized by
 * toJson. The common header comes from the base class, TokenID sits beside it at the top level,
 * and every pricing value goes into a nested Body object. No getters exist, so toJson and toString
 * are the only readers of these fields.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

public class PricingRequestParams extends BaseRequestParams {
	private String tokenId;
	private String waresId;
	private int chargePoint;
	private int quantity;
	private int price;
	private String cpOrderId;
	private String appSign;
	private int cacheAuthTimes;
	private int keyFlag;
	private String acid;
	private String cpPrivate;
	private String chargePointName;
	private int validityPeriod;

	public void setValidityPeriod(int validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public void setChargePointName(String chargePointName) {
		this.chargePointName = chargePointName;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The base class builds the shared header object, and this method then adds TokenID and
		// Body to that same object before returning it.
		JSONObject json = super.toJson();
		json.put("TokenID", tokenId);
		// Int fields left unset are sent as 0. In org.json, putting a null value removes the key,
		// so String fields that were never set are simply absent from Body.
		JSONObject body = new JSONObject();
		body.put("WaresID", waresId);
		body.put("ChargePoint", chargePoint);
		body.put("Quantity", quantity);
		body.put("Price", price);
		body.put("CPOrderID", cpOrderId);
		body.put("AppSign", appSign);
		body.put("CacheAuthTimes", cacheAuthTimes);
		body.put("KeyFlag", keyFlag);
		body.put("ACID", acid);
		body.put("CpPrivate", cpPrivate);
		body.put("ValidityPeriod", validityPeriod);
		body.put("ChargePointName", chargePointName);
		json.put("Body", body);
		return json;
	}

	public void setAcid(String acid) {
		this.acid = acid;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public void setCacheAuthTimes(int cacheAuthTimes) {
		this.cacheAuthTimes = cacheAuthTimes;
	}

	public void setChargePoint(int chargePoint) {
		this.chargePoint = chargePoint;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpPrivate(String cpPrivate) {
		this.cpPrivate = cpPrivate;
	}

	public void setKeyFlag(int keyFlag) {
		this.keyFlag = keyFlag;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setWaresId(String waresId) {
		this.waresId = waresId;
	}

	@Override
	public String toString() {
		// Lists this class's fields first, then the header fields inherited from the base class,
		// with appSign and cpPrivate shown as plain text.
		return "PricingRequestParams [tokenID=" + this.tokenId + ", waresID="
				+ this.waresId + ", chargePoint=" + this.chargePoint
				+ ", quantity=" + this.quantity + ", price=" + this.price
				+ ", cPOrderID=" + this.cpOrderId + ", appSign=" + this.appSign
				+ ", cacheAuthTimes=" + this.cacheAuthTimes + ", keyFlag="
				+ this.keyFlag + ", ACID=" + this.acid + ", cpPrivate="
				+ this.cpPrivate + ", chargePointName="
				+ this.chargePointName + ", validityPeriod="
				+ this.validityPeriod + ", commandId=" + this.commandId
				+ ", msgId=" + this.msgId + ", nodeType=" + this.nodeType
				+ ", retCode=" + this.retCode + ", nodeId=" + this.nodeId
				+ ", version=" + this.version + "]";
	}
}
