/*
 * Holds the common header of a server reply and fills it from a parsed JSON object. parseFrom
 * copies only the keys that are present, so absent keys leave fields at their earlier values.
 * Subclasses override parseFrom to forward to their own parseBody, which calls super.parseFrom for
 * the header and then reads their Body.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseParams {
    protected int commandId;
    protected int msgId;
    protected int nodeType;
    /**
     * Starts at -1 so that a reply lacking RetCode reads -1 rather than 0.
     */
    protected int retCode = -1;
    protected String nodeId;
    protected String version;

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getNodeId() {
        return nodeId;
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
     * 将JSON对象包含的信息通过属性保存对象
     */
    public BaseResponseParams parseFrom(JSONObject jsonObject) throws JSONException {

        // getInt coerces compatible values such as a numeric string. A value that cannot be
        // coerced throws JSONException and stops the parse, leaving the fields read before it
        // already set.
        if (jsonObject.has("CommandID")){
            setCommandId(jsonObject.getInt("CommandID"));
        }

        if (jsonObject.has("MsgID")){
            setMsgId(jsonObject.getInt("MsgID"));
        }

        if (jsonObject.has("NodeType")){
            setNodeType(jsonObject.getInt("NodeType"));
        }

        if (jsonObject.has("NodeID")){
            setNodeId(jsonObject.getString("NodeID"));
        }

        if (jsonObject.has("Version")){
            setVersion(jsonObject.getString("Version"));
        }

        if (jsonObject.has("RetCode")){
            setRetCode(jsonObject.getInt("RetCode"));
        }

        // Returning this lets callers chain, and lets the subclass overrides hand back the same
        // object they filled.
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseResponseParams{");
        sb.append("commandId=").append(commandId);
        sb.append(", msgId=").append(msgId);
        sb.append(", nodeType=").append(nodeType);
        sb.append(", retCode=").append(retCode);
        sb.append(", nodeId='").append(nodeId).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
