/*
 * Reads the order reply. parseFrom is overridden to call parseBody, which parses the base header,
 * then the top-level TokenID, then the order fields in a non-empty Body object. parseBody swallows
 * JSONException and returns null, so callers must treat null as a failed parse. Fields assigned
 * before the failure stay set on this object. getPayTransId is the only getter the class adds.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单应答消息类.
 *
 */
public class OrderResponseParams extends BaseResponseParams {

    /**
     * 令牌ID
     */
    private String tokenId;
    /**
     * 计费信息
     */
    private String payInfo;
    /**
     * 支付交易号
     */
    private String payTransId;
    /**
     * 充值金额
     */
    private long rechargeAmount;
    /**
     * 虚拟支付类型
     */
    private int virtualPayType;
    /**
     * 参与活动标志
     */
    private int activityInvolvedFlag;
    /**
     * 下单时间
     */
    private String orderTime;

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setActivityInvolvedFlag(int activityInvolvedFlag) {
        this.activityInvolvedFlag = activityInvolvedFlag;
    }

    public void setVirtualPayType(int virtualPayType) {
        this.virtualPayType = virtualPayType;
    }

    public void setRechargeAmount(long rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * @param payInfo the payInfo to set
     */
    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayTransId() {
        return payTransId;
    }

    public void setPayTransId(String payTransId) {
        this.payTransId = payTransId;
    }

    /**
     * 将JSON对象包含的信息通过属性保存对象
     */
    public OrderResponseParams parseBody(JSONObject jsonObject) {

        try {
            // This must remain super.parseFrom; the overridden parseFrom would call parseBody
            // again and recurse without end.
            super.parseFrom(jsonObject);

            if (jsonObject.has("TokenID")) {
                String tokenId = jsonObject.getString("TokenID");
                // An empty TokenID is ignored, so a token set earlier survives a reply that sends
                // an empty string.
                if (null != tokenId && !"".equals(tokenId)) {
                    setTokenId(tokenId);
                }
            }


            if (jsonObject.has("Body")) {

                JSONObject body = jsonObject.getJSONObject("Body");

                // An empty Body object skips every body field, leaving them at their earlier
                // values.
                if (null != body && 0 < body.length()) {
                    if (body.has("PayInfo")) {
                        String payInfo = body.getString("PayInfo");
                        // Unlike TokenID, an empty PayInfo clears the field to null, so an earlier
                        // value does not survive. A missing key still leaves the field untouched.
                        if (null != payInfo && !"".equals(payInfo)) {
                            setPayInfo(payInfo);
                        } else {
                            setPayInfo(null);
                        }
                    }

                    if (body.has("OrderTime")) {
                        setOrderTime(body.getString("OrderTime"));
                    }

                    if (body.has("PayTransID")) {
                        String payTransId = body.getString("PayTransID");
                        // PayTransID follows the same rule as PayInfo: a present but empty value
                        // sets the field to null, which getPayTransId then returns.
                        if (null != payTransId && !"".equals(payTransId)) {
                            setPayTransId(payTransId);
                        } else {
                            setPayTransId(null);
                        }
                    }
                    if (body.has("RechargeAmount")) {
                        setRechargeAmount(body.getLong("RechargeAmount"));
                    }

                    if (body.has("VirtualPayType")) {
                        setVirtualPayType(body.getInt("VirtualPayType"));
                    }

                    if (body.has("ActivityInvolvedFlag")) {
                        setActivityInvolvedFlag(body.getInt("ActivityInvolvedFlag"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The caller receives null in place of this object, even though the header or earlier
            // body fields may already have been written.
            return null;
        }


        return this;
    }

    @Override
    public String toString() {
        return "OrderResponseParams [tokenId=" + tokenId + ", payInfo=" + payInfo + ", PayTransId=" + payTransId + ", rechargeAmount=" + rechargeAmount + ", virtualPayType=" + virtualPayType
                + ", activityInvolvedFlag=" + activityInvolvedFlag +
                ", commandId=" + commandId + ", msgId=" + msgId + ", nodeType=" + nodeType + ", retCode=" + retCode + ", nodeId=" + nodeId + ", version=" + version
                + "]";
    }


    /**
     * Declares no checked exception because parseBody handles JSONException itself; a failure
     * shows up as a null return.
     */
    @Override
    public BaseResponseParams parseFrom(JSONObject jsonObject) {
        return parseBody(jsonObject);
    }
}
