/*
 * Reads the initialisation reply. parseFrom is overridden to call parseBody, which first runs the
 * base header parse through super.parseFrom and then copies the key-exchange fields from the
 * nested Body object. Fields whose keys are missing keep their earlier values, and loginFlag stays
 * 0 if it is never sent. After parsing, the caller reads the server key values through
 * getServPublicKey and getServModKey.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化应答消息类.
 */
public class InitMessageResponseParams extends BaseResponseParams {

    /**
     * 签名密钥序列号
     */
    private String signKeySeq;
    /**
     * 支付服务器的交换公钥
     */
    private String servPublicKey;
    /**
     * 支付服务器的模密钥
     */
    private String servModKey;
    /**
     * 支付应用ID
     */
    private String payAppId;

    /**
     * 登录标志
     */
    private int loginFlag;

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    public void setLoginFlag(int loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setSignKeySeq(String signKeySeq) {
        this.signKeySeq = signKeySeq;
    }


    public String getServPublicKey() {
        return servPublicKey;
    }


    public void setServPublicKey(String servPublicKey) {
        this.servPublicKey = servPublicKey;
    }


    public String getServModKey() {
        return servModKey;
    }


    public void setServModKey(String servModKey) {
        this.servModKey = servModKey;
    }

    /**
     * 将JSON对象包含的信息通过属性保存对象
     */
    public InitMessageResponseParams parseBody(JSONObject jsonObject) throws JSONException {
        // This must stay super.parseFrom: calling the overridden parseFrom here would re-enter
        // parseBody and recurse until the stack overflows.
        super.parseFrom(jsonObject);

        if (jsonObject.has("Body")){

            // getJSONObject throws JSONException when Body exists but is not an object, abandoning
            // the parse after the header fields have already been set.
            JSONObject body = jsonObject.getJSONObject("Body");

            if (body.has("SignKeySeq")){
                setSignKeySeq(body.getString("SignKeySeq"));
            }

            if (body.has("ServPublicKey")){
                setServPublicKey(body.getString("ServPublicKey"));
            }

            if (body.has("ServModKey")){
                setServModKey(body.getString("ServModKey"));
            }

            if (body.has("PayAppId")){
                setPayAppId(body.getString("PayAppId"));
            }

            if (body.has("LoginFlag")){
                setLoginFlag(body.getInt("LoginFlag"));
            }
        }

        return this;
    }


    @Override
    public String toString() {
        return "InitMessageReponseParams [signKeySeq=" + signKeySeq + ", servPublicKey=" + servPublicKey + ", servModKey=" + servModKey + ", payAppId=" + payAppId + ", loginFlag=" + loginFlag +
                ", commandId=" + commandId + ", msgId=" + msgId + ", nodeType=" + nodeType + ", retCode=" + retCode + ", nodeId=" + nodeId + ", version=" + version + "]";
    }

    /**
     * Routes any call made through a BaseResponseParams reference to the full header-plus-Body
     * parse.
     */
    @Override
    public BaseResponseParams parseFrom(JSONObject jsonObject) throws JSONException {
        return parseBody(jsonObject);
    }
}
