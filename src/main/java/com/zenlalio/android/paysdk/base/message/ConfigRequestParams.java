/*
 * Adds a configuration-fetch request on top of the common header. toJson takes the header object
 * from the base class, puts TokenID beside the header keys, and nests CfgVersion inside a separate
 * Body object.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用集公用配置获取请求消息类.
 */
public class ConfigRequestParams extends BaseRequestParams {

    /**
     * 配置版本
     */
    private String cfgVersion;

    public void setCfgVersion(String cfgVersion) {
        this.cfgVersion = cfgVersion;
    }

    /**
     * 令牌ID
     */
    private String tokenId;

    @Override
    public  JSONObject toJson() throws JSONException {
        // Body is always present in the output; when cfgVersion is null, org.json drops that key
        // and Body is sent as an empty object.
        JSONObject jsonObject = super.toJson();
        jsonObject.put("TokenID", tokenId);

        JSONObject body = new JSONObject();
        body.put("CfgVersion", cfgVersion);
        jsonObject.put("Body", body);

        return jsonObject;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConfigRequestParams{");
        sb.append("CfgVersion='").append(cfgVersion).append('\'');
        sb.append(", tokenID='").append(tokenId).append('\'');
        sb.append("} ").append(super.toString());
        return sb.toString();
    }
}
