/*
 * Request message for user authentication. toJson puts TokenID beside the base class header, and
 * puts the auth type, IMEI and phone model in a Body object.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthParams extends BaseRequestParams {
	private String tokenId;

	private int authType;
	private String imei;
	private String mobileModel;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("TokenID", this.tokenId);
		JSONObject body = new JSONObject();
		body.put("AuthType", this.authType);
		body.put("Imei", this.imei);
		// The key is spelled Mobilemodel with a lowercase second m, and toString uses the same
		// spelling.
		body.put("Mobilemodel", this.mobileModel);
		json.put("Body", body);
		return json;
	}

	@Override
	public String toString() {
		// Ends with the base class toString, so the header fields follow this class's fields.
		return "UserAuthParams{" + "authType=" + this.authType + ", imei='"
				+ this.imei + '\'' + ", mobilemodel='" + this.mobileModel
				+ '\'' + ", tokenID='" + this.tokenId + '\'' + "} "
				+ super.toString();
	}
}
