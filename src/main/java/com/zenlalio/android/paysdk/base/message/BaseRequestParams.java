/*
 * Builds the common header for outgoing requests. Subclasses fill the six fields through setParams
 * or the individual setters, then call toJson. toJson writes those fields as top-level keys, and
 * the subclass then adds its own keys or a nested Body object.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestParams {

    protected int commandId;
    protected int msgId;
    protected int nodeType;
    protected int retCode;
    protected String nodeId;
    protected String version;

    /**
     * This is the only method in this class that assigns commandId, so a request that must carry a
     * non-zero CommandID has to go through it.
     */
    public void setParams(int commandId, int msgId, int nodeType, int retCode,
                          String nodeId, String version) {
        this.commandId = commandId;
        this.msgId = msgId;
        this.nodeType = nodeType;
        this.retCode = retCode;
        this.nodeId = nodeId;
        this.version = version;
    }


    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }


    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }


    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }


    public String getVersion() {
        return version;
    }


    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * With the platform's org.json, a null nodeId or version removes the key instead of writing a
     * JSON null, so the header can end up with fewer than six keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CommandID", commandId);
        jsonObject.put("MsgID", msgId);
        jsonObject.put("NodeType", nodeType);
        jsonObject.put("RetCode", retCode);
        jsonObject.put("NodeID", nodeId);
        jsonObject.put("Version", version);

        return jsonObject;
    }
}
