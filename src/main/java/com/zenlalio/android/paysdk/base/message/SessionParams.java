/*
 * Request message that opens a session. Setters fill client identity, version, login and extra
 * parameter fields, and toJson writes them all into a Body object under the base class header.
 * Unlike the pricing and auth requests, it adds no top-level TokenID.
 */
package com.zenlalio.android.paysdk.base.message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionParams extends BaseRequestParams {
	private String clientName;
	private String tempKey;
	private String apkOrSdkVersion;
	private String clientType;
	private String coolyunAppid;
	private String openId;
	private String accessToken;
	private int paramNum;
	private String userInfo;
	private String verifyType;
	/**
	 * Optional extra parameters, which toJson copies in list order into the ParamList array.
	 */
	private ArrayList<ParamEntry> paramList;

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setTempKey(String tempKey) {
		this.tempKey = tempKey;
	}

	public void setApkOrSdkVersion(String apkOrSdkVersion) {
		this.apkOrSdkVersion = apkOrSdkVersion;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setCoolyunAppid(String coolyunAppid) {
		this.coolyunAppid = coolyunAppid;
	}

	/**
	 * Set independently of paramList, and toJson sends it as given; for example, two list entries
	 * with paramNum left at 0 go out as ParamNum 0.
	 */
	public void setParamNum(int paramNum) {
		this.paramNum = paramNum;
	}

	public void setParamList(ArrayList<ParamEntry> paramList) {
		this.paramList = paramList;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();

		JSONObject body = new JSONObject();

		body.put("ClientName", this.clientName);
		body.put("TempKey", this.tempKey);

		// ParamList is left out entirely when the list is null or empty, rather than sent as an
		// empty array.
		if ((null != this.paramList) && (!this.paramList.isEmpty())) {
			JSONArray paramList = new JSONArray();
			for (int i = 0; i < this.paramList.size(); i++) {
				// Each element must be non-null, since its getters are called directly. A null
				// name or value just leaves that key out of the entry object.
				ParamEntry param = this.paramList.get(i);
				JSONObject paramJson = new JSONObject();
				paramJson.put("ParamName", param.getName());
				paramJson.put("ParamValue", param.getValue());
				paramList.put(paramJson);
			}
			body.put("ParamList", paramList);
		}

		body.put("ApkOrSdkVersion", this.apkOrSdkVersion);
		body.put("VerifyType", this.verifyType);
		body.put("ClientType", this.clientType);
		body.put("OpenId", this.openId);
		body.put("UserInfo", this.userInfo);
		body.put("AccessToken", this.accessToken);
		body.put("CoolyunAppid", this.coolyunAppid);
		// String fields that were never set are dropped by put, while ParamNum is an int and so is
		// always present, defaulting to 0.
		body.put("ParamNum", this.paramNum);
		json.put("Body", body);
		return json;
	}

	@Override
	public String toString() {
		return "SessionParams [clientName=" + this.clientName + ", tempKey="
				+ this.tempKey + ", apkOrSdkVersion=" + this.apkOrSdkVersion
				+ ", clientType=" + this.clientType + ", coolyunAppid="
				+ this.coolyunAppid + ", openId=" + this.openId
				+ ", accessToken=" + this.accessToken + ", paramNum="
				+ this.paramNum + ", userInfo=" + this.userInfo
				+ ", verifyType=" + this.verifyType + ", paramList="
				+ this.paramList + ", commandId=" + this.commandId + ", msgId="
				+ this.msgId + ", nodeType=" + this.nodeType + ", retCode="
				+ this.retCode + ", nodeId=" + this.nodeId + ", version="
				+ this.version + "]";
	}
}
