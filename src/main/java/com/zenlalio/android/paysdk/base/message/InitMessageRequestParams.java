/*
 * Builds the initialisation request. The base header keys sit at the top level and all
 * key-exchange fields go into a nested Body object. Callers set the terminal and key fields
 * through setters before calling toJson.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

public class InitMessageRequestParams extends BaseRequestParams {

    /**
     * keyBegSeq and keyEndSeq have no setters in this class, so toJson sends these initial values.
     * appId keeps its initial value unless setAppId is called.
     */
    private String keyBegSeq = "1";
    private String signKeySeq;
    private String keyEndSeq = "16";
    private String appId = "16";
    private String terminalId;
    private String clientModKey;
    private String clientPublicKey;
    private String clientType;

    public void setAppId(String appId) {
        this.appId = appId;
    }


    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }


    public void setClientModKey(String clientModKey) {
        this.clientModKey = clientModKey;
    }


    public void setClientPublicKey(String clientPublicKey) {
        this.clientPublicKey = clientPublicKey;
    }


    public void setSignKeySeq(String signKeySeq) {
        this.signKeySeq = signKeySeq;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        JSONObject body = new JSONObject();
        // Body is attached before it is filled. This works because the outer object keeps a
        // reference to the same JSONObject, so the later puts still appear in the output.
        jsonObject.put("Body", body);
        body.put("TerminalID", terminalId);
        body.put("ClientModKey", clientModKey);
        // Copies the header version, so the same string appears both as Version in the header and
        // as ClientVersion in Body.
        body.put("ClientVersion", getVersion());
        body.put("ClientPublicKey", clientPublicKey);
        body.put("KeyBegSeq", keyBegSeq);
        body.put("SignKeySeq", signKeySeq);
        body.put("KeyEndSeq", keyEndSeq);
        body.put("AppId", appId);

        return jsonObject;
    }


    @Override
    public String toString() {
        return "InitMessageRequestParams [TerminalID=" + terminalId + ", ClientModKey="
                + clientModKey + ", ClientPublicKey=" + clientPublicKey + ", KeyBegSeq="
                + keyBegSeq + ", SignKeySeq=" + signKeySeq + ", KeyEndSeq=" + keyEndSeq
                + ", appId=" + appId + ", clientType=" + clientType + ", commandId=" + commandId
                + ", msgId=" + msgId + ", nodeType=" + nodeType + ", retCode=" + retCode
                + ", nodeId=" + nodeId + ", version=" + version + "]";
    }
}
