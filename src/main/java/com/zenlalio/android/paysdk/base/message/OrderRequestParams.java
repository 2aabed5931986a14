/*
 * Builds the order-placement request. The caller fills the header and order fields through
 * setters. toJson then nests the order fields in a Body object beneath the base header and a
 * top-level TokenID. Unlike the base method, this toJson declares no checked exception: any
 * JSONException is printed and the method returns null, so callers have to check for null before
 * sending.
 */
package com.zenlalio.android.paysdk.base.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单请求消息类.
 *
 */
public class OrderRequestParams extends BaseRequestParams {

    /**
     * 计费交易ID
     */
    private String transId;
    /**
     * 计费ID
     */
    private String feeId;
    /**
     * 支付方式
     */
    private int payAccount;
    /**
     * 计费点的费用
     */
    private long fee;
    /**
     * 订单描述
     */
    private String orderDesc;
    /**
     * 终端IP地址
     */
    private String terminalIp;

    /**
     * 实际支付的费用
     */
    private float realprice;

    /**
     * CP ID
     */
    private String cpid;

    /**
     * 应用用户ID
     */
    private String appuserid;

    private String tokenId;

    /**
     * 上一次失败的支付订单的交易号
     */
    private String oldPayTransId;

    private String pricingTimeToken;
    /**
     * 酷币个数
     */
    private long coolCoin;
    /**
     * 活动id
     */
    private long couponId;
    /**
     * 用户优惠券id
     */
    private long userCouponId;

    private int isLastPayFailed;
    /**
     * 系统版本
     */
    private String osVersion;

    /**
     * The token is sent unchanged as PricingTimeToken in Body;
     * PricingResponseParams.getPricingTimeToken returns a value read from a key of the same name.
     */
    public void setPricingTimeToken(String pricingTimeToken) {
        this.pricingTimeToken = pricingTimeToken;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * @param coolCoin the coolCoin to set
     */
    public void setCoolCoin(long coolCoin) {
        this.coolCoin = coolCoin;
    }

    /**
     * These overrides assign the same protected fields that the base setters assign, so calls
     * through either type behave alike.
     */
    @Override
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    @Override
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    @Override
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * @param transId the transId to set
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * @param feeId the feeId to set
     */
    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    /**
     * @param payAccount the payAccount to set
     */
    public void setPayAccount(int payAccount) {
        this.payAccount = payAccount;
    }

    /**
     * @param fee the fee to set
     */
    public void setFee(long fee) {
        this.fee = fee;
    }

    /**
     * @param orderDesc the orderDesc to set
     */
    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    /**
     * @param terminalIp the terminalIp to set
     */
    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    /**
     * @param cpid the cpid to set
     */
    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    /**
     * @param appuserid the appuserid to set
     */
    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    /**
     * @param realprice the realprice to set
     */
    public void setRealprice(float realprice) {
        this.realprice = realprice;
    }

    @Override
    public JSONObject toJson() {
        try {
            // super.toJson declares JSONException, so this try block covers failures in the header
            // as well as in the Body puts.
            JSONObject jsonObject = super.toJson();

            jsonObject.put("TokenID", tokenId);
            JSONObject body = new JSONObject();


            body.put("TransID", transId);
            body.put("FeeID", feeId);
            body.put("PayAccount", payAccount);
            // Fee, CoolCoin and the coupon ids are longs and PayAccount is an int, so they are
            // written as JSON numbers. An unset one is sent as 0, not omitted.
            body.put("Fee", fee);
            body.put("CoolCoin", coolCoin);
            // String fields left null are removed by org.json's put instead of being written as
            // JSON null, so they simply do not appear in Body.
            body.put("OrderDesc", orderDesc);
            body.put("TerminalIP", terminalIp);
            body.put("Cpid", cpid);
            body.put("Appuserid", appuserid);
            // put widens the float to double, so 9.9f is written as 9.899999618530273. A NaN or
            // infinite value makes put throw, which sends control to the catch block and the
            // method returns null.
            body.put("Realprice", realprice);
            body.put("CouponId", couponId);
            body.put("OsVersion", osVersion);
            body.put("UserCouponId", userCouponId);
            body.put("PricingTimeToken", pricingTimeToken);
            // IsLastPayFailed is added only when non-zero, so the default 0 leaves the key out
            // entirely.
            if (0 != isLastPayFailed) {
                body.put("IsLastPayFailed", isLastPayFailed);
            }

            // OldPayTransID is left out when null or empty, so an empty string is never sent.
            if (null != oldPayTransId && !"".equals(oldPayTransId)) {
                body.put("OldPayTransID", oldPayTransId);
            }

            jsonObject.put("Body", body);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached only after a JSONException, and the partly built object is
        // discarded.
        return null;
    }


    @Override
    public String toString() {
        return "OrderRequestParams [transId=" + transId + ", feeId=" + feeId + ", payAccount=" + payAccount + ", fee=" + fee + ", orderDesc=" + orderDesc + ", terminalIp=" + terminalIp + ", realprice=" + realprice + ", cpid=" + cpid + ", appuserid=" + appuserid  + ", tokenId=" + tokenId + ", oldPayTransId=" + oldPayTransId + ", coolCoin=" + coolCoin + ", couponId=" + couponId + ", userCouponId="
                + userCouponId + ", PricingTimeToken=" + pricingTimeToken + ", isLastPayFailed=" + isLastPayFailed + ", osVersion=" + osVersion +
                ", commandId=" + commandId + ", msgId=" + msgId + ", nodeType=" + nodeType + ", retCode=" + retCode + ", nodeId=" + nodeId + ", version=" + version
                + "]";
    }
}
