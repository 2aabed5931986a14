/*
 * Reads the pricing reply and, as it goes, forwards two values to an optional SignInfo listener.
 * parseFrom is overridden to call parseBody, which parses the base header, then the top-level
 * TokenID, then the pricing fields inside a non-empty Body object. parseBody hands the FeeinfoList
 * array to parseFeeInfoList, which builds FeeInfo objects. Every key is read only when present, so
 * missing keys keep their earlier values. The listener must be attached with setListener before
 * parsing for it to receive the charge-point name and the real price.
 */
package com.zenlalio.android.paysdk.base.message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批价应答消息类.
 *
 */
public class PricingResponseParams extends BaseResponseParams {

    /**
     * 令牌ID
     */
    private String tokenId;
    /**
     * 计费交易ID
     */
    private String transId;
    /**
     * 费用信息数目
     */
    private int feeInfoNum;
    /**
     * 支付类型数目
     */
    private int payTypeNum;
    /**
     * 活动数目
     */
    private int activityNum;
    /**
     * 费用信息List
     */
    private ArrayList<FeeInfo> feeInfoList;
    /**
     * 商品名称
     */
    private String waresName;
    /**
     * 计费点名称
     */
    private String chargePointName;
    /**
     * 应用端应答密钥
     */
    private String appRespKey;
    /**
     * 应用端模密钥
     */
    private String appModKey;
    /**
     * 缓存标志
     */
    private String cacheFlag;
    /**
     * 同步应答标志
     */
    private int syncRespFlag;
    /**
     * CP服务号
     */
    private String cpServiceNo;
    /**
     * 批价之后的真实价格
     */
    private int realPrice;
    /**
     * Cpid
     */
    private int cpid;
    /**
     * 应用用户ID
     */
    private String appuserId;
    /**
     * 混合支付方式
     */
    private String mixPayMode;
    /**
     * 轮询提示次数
     */
    private String alipayWhAlertTimes;
    /**
     * 轮询时间间隔
     */
    private String alipayWhIntervalTime;
    /**
     * 优惠券数目
     */
    private int couponNum;
    // 批价金额展示
    private String pricingAmountDisplay;
    // 批价优惠展示
    private String pricingCouponDisplay;

    /**
     * 批价时间令牌
     */
    private String pricingTimeToken;
    /**
     * 实际金额展示
     */
    private String realPriceDisplay;

    /**
     * 厂商显示名
     */
    private String cpName;
    /**
     * 账户余额显示标识
     */
    private int ccpayDisplayFlag;
    /**
     * 账户余额展示数据
     */
    private String totalBalanceDisplay;

    /**
     * Optional receiver of ChargePointName and Realprice during parseBody; while it is null,
     * nothing is forwarded.
     */
    private SignInfo listener;

    /**
     * Call this before parseBody or parseFrom; values parsed earlier are not replayed to a
     * listener attached later.
     */
    public void setListener(SignInfo listener) {
        this.listener = listener;
    }

    /**
     * totalBalanceDisplay and ccpayDisplayFlag are both filled near the end of parseBody and read
     * through these getters.
     */
    public String getTotalBalanceDisplay() {
        return totalBalanceDisplay;
    }

    /**
     * Returns ccpayDisplayFlag, which parseBody fills from the CcpayDisplayFlag key.
     */
    public int getPayDisplayFlag() {
        return ccpayDisplayFlag;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public String getCpServiceNo() {
        return cpServiceNo;
    }

    public void setTotalBalanceDisplay(String totalBalanceDisplay) {
        this.totalBalanceDisplay = totalBalanceDisplay;
    }

    public void setCcpayDisplayFlag(int ccpayDisplayFlag) {
        this.ccpayDisplayFlag = ccpayDisplayFlag;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setRealPriceDisplay(String realPriceDisplay) {
        this.realPriceDisplay = realPriceDisplay;
    }

    public void setPricingAmountDisplay(String pricingAmountDisplay) {
        this.pricingAmountDisplay = pricingAmountDisplay;
    }

    public void setPricingCouponDisplay(String pricingCouponDisplay) {
        this.pricingCouponDisplay = pricingCouponDisplay;
    }

    /**
     * Holds the PricingTimeToken from Body; OrderRequestParams has a setPricingTimeToken that
     * writes a key of the same name.
     */
    public String getPricingTimeToken() {
        return pricingTimeToken;
    }

    public void setPricingTimeToken(String pricingTimeToken) {
        this.pricingTimeToken = pricingTimeToken;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * @param activityNum the activityNum to set
     */
    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    /**
     * @param alipayWhAlertTimes the alipayWhAlertTimes to set
     */
    public void setAlipayWhAlertTimes(String alipayWhAlertTimes) {
        this.alipayWhAlertTimes = alipayWhAlertTimes;
    }

    /**
     * @param alipayWhIntervalTime the alipayWhIntervalTime to set
     */
    public void setAlipayWhIntervalTime(String alipayWhIntervalTime) {
        this.alipayWhIntervalTime = alipayWhIntervalTime;
    }

    /**
     * @param appModKey the appModKey to set
     */
    public void setAppModKey(String appModKey) {
        this.appModKey = appModKey;
    }

    /**
     * @param appRespKey the appRespKey to set
     */
    public void setAppRespKey(String appRespKey) {
        this.appRespKey = appRespKey;
    }

    /**
     * @return the appuserId
     */
    public String getAppuserId() {
        return appuserId;
    }

    /**
     * @param appuserId the appuserId to set
     */
    public void setAppuserId(String appuserId) {
        this.appuserId = appuserId;
    }

    /**
     * @param cacheFlag the cacheFlag to set
     */
    public void setCacheFlag(String cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    /**
     * @return the chargePointName
     */
    public String getChargePointName() {
        return chargePointName;
    }

    /**
     * @param chargePointName the chargePointName to set
     */
    public void setChargePointName(String chargePointName) {
        this.chargePointName = chargePointName;
    }

    /**
     * @return the cpid
     */
    public int getCpid() {
        return cpid;
    }

    /**
     * @param cpid the cpid to set
     */
    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    /**
     * @param cpServiceNo the cpServiceNo to set
     */
    public void setCpServiceNo(String cpServiceNo) {
        this.cpServiceNo = cpServiceNo;
    }

    /**
     * @return the realPrice
     */
    public int getRealPrice() {
        return realPrice;
    }

    /**
     * @param realPrice the realPrice to set
     */
    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * @param syncRespFlag the syncRespFlag to set
     */
    public void setSyncRespFlag(int syncRespFlag) {
        this.syncRespFlag = syncRespFlag;
    }

    /**
     * @return the tokenId
     */
    public String getTokenId() {
        return tokenId;
    }

    /**
     * @param tokenId the tokenId to set
     */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * @return the transId
     */
    public String getTransId() {
        return transId;
    }

    /**
     * @param transId the transId to set
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * @param waresName the waresName to set
     */
    public void setWaresName(String waresName) {
        this.waresName = waresName;
    }

    /**
     * @return the feeInfoList
     */
    public ArrayList<FeeInfo> getFeeInfoList() {
        // Returns the stored list itself, so changes made by the caller alter this object's list.
        // The list is null until a reply carrying FeeinfoList has been parsed, unless
        // setFeeInfoList was called first.
        return feeInfoList;
    }

    /**
     * @param feeInfoList the feeInfoList to set
     */
    public void setFeeInfoList(ArrayList<FeeInfo> feeInfoList) {
        this.feeInfoList = feeInfoList;
    }

    /**
     * @param feeInfoNum the feeInfoNum to set
     */
    public void setFeeInfoNum(int feeInfoNum) {
        this.feeInfoNum = feeInfoNum;
    }

    /**
     * @param payTypeNum the payTypeNum to set
     */
    public void setPayTypeNum(int payTypeNum) {
        this.payTypeNum = payTypeNum;
    }

    /**
     * @param mixPayMode the mixPayMode to set
     */
    public void setMixPayMode(String mixPayMode) {
        this.mixPayMode = mixPayMode;
    }

    /**
     * 将JSON对象包含的信息通过属性保存对象
     */
    public PricingResponseParams parseBody(JSONObject jsonObject) throws JSONException {
        // This stays super.parseFrom: the overridden parseFrom delegates here, so calling it would
        // recurse without end.
        super.parseFrom(jsonObject);

        // TokenID is read from the top level beside the header keys, not from Body. Unlike
        // OrderResponseParams, an empty string is stored as it is.
        if (jsonObject.has("TokenID")){
            setTokenId(jsonObject.getString("TokenID"));
        }

        if (jsonObject.has("Body")){

            // Throws JSONException if Body is present but is not an object, after the header and
            // TokenID have already been stored.
            JSONObject body = jsonObject.getJSONObject("Body");

            // An empty Body skips all pricing fields, leaving them as they were.
            if (null != body && 0 < body.length()) {

                if (body.has("TransID")){
                    setTransId(body.getString("TransID"));
                }

                if (body.has("CpName")){
                    setCpName(body.getString("CpName"));
                }

                // Key spellings such as FeeinfoNum, PaytypeNum and FeeinfoList must match exactly,
                // because JSONObject lookups are case-sensitive.
                if (body.has("FeeinfoNum")){
                    // feeInfoNum is stored as sent and never compared with the list. For example,
                    // FeeinfoNum 3 with a two-element FeeinfoList leaves feeInfoNum at 3 and the
                    // list at size 2.
                    setFeeInfoNum(body.getInt("FeeinfoNum"));
                }

                if (body.has("PaytypeNum")){
                    setPayTypeNum(body.getInt("PaytypeNum"));
                }

                if (body.has("ActivityNum")){
                    setActivityNum(body.getInt("ActivityNum"));
                }

                if (body.has("FeeinfoList")){
                    // Replaces the whole list with a new one, so entries from an earlier parse are
                    // not merged in.
                    setFeeInfoList(parseFeeInfoList(body));
                }

                if (body.has("WaresName")){
                    setWaresName(body.getString("WaresName"));
                }

                if (body.has("ChargePointName")){
                    // The name is forwarded to the listener's setWaresName, and only when it is
                    // non-empty and a listener is set. The field itself is stored even for an
                    // empty string.
                    String chargePointName = body.getString("ChargePointName");
                    if (null != chargePointName && !"".equals(chargePointName) && null != listener) {
                        listener.setWaresName(chargePointName);
                    }

                    setChargePointName(chargePointName);
                }

                if (body.has("AppRespKey")){
                    setAppRespKey(body.getString("AppRespKey"));
                }

                if (body.has("AppModKey")){
                    setAppModKey(body.getString("AppModKey"));
                }

                // CacheFlag is kept as a string, while SyncRespFlag below is read as an int, so a
                // non-numeric SyncRespFlag throws.
                if (body.has("CacheFlag")){
                    setCacheFlag(body.getString("CacheFlag"));
                }

                if (body.has("SyncRespFlag")){
                    setSyncRespFlag(body.getInt("SyncRespFlag"));
                }

                if (body.has("CpServiceNo")){
                    setCpServiceNo(body.getString("CpServiceNo"));
                }

                if (body.has("Realprice")){
                    // The price is forwarded to the listener whenever the key exists, with no
                    // range check, so 0 or a negative value is passed on as well.
                    int realprice = body.getInt("Realprice");
                    setRealPrice(realprice);
                    if (null != listener) {
                        listener.setPrice(realprice);
                    }
                }

                // Cpid is read as an int here, while OrderRequestParams sends it as a string.
                if (body.has("Cpid")){
                    setCpid(body.getInt("Cpid"));
                }

                if (body.has("Appuserid")){
                    setAppuserId(body.getString("Appuserid"));
                }

                if (body.has("MixPayMode")){
                    setMixPayMode(body.getString("MixPayMode"));
                }

                // The two polling settings are kept as strings exactly as received; no number
                // conversion happens here.
                if (body.has("AlipaywhAlertTimes")){
                    setAlipayWhAlertTimes(body.getString("AlipaywhAlertTimes"));
                }

                if (body.has("AlipaywhIntervalTime")){
                    setAlipayWhIntervalTime(body.getString("AlipaywhIntervalTime"));
                }

                // CouponNum and the display strings that follow are only stored; no calculation in
                // this class uses them.
                if (body.has("CouponNum")) {
                    setCouponNum(body.getInt("CouponNum"));
                }
                if (body.has("PricingAmountDisplay")) {
                    setPricingAmountDisplay(body.getString("PricingAmountDisplay"));
                }
                if (body.has("PricingCouponDisplay")) {
                    setPricingCouponDisplay(body.getString("PricingCouponDisplay"));
                }
                if (body.has("PricingTimeToken")) {
                    setPricingTimeToken(body.getString("PricingTimeToken"));
                }
                if (body.has("RealPriceDisplay")) {
                    setRealPriceDisplay(body.getString("RealPriceDisplay"));
                }

                // CcpayDisplayFlag is read with getInt, so a value that cannot be coerced to a
                // number ends the parse with a JSONException.
                if (body.has("CcpayDisplayFlag")) {
                    setCcpayDisplayFlag(body.getInt("CcpayDisplayFlag"));
                }

                if (body.has("TotalBalanceDisplay")) {
                    setTotalBalanceDisplay(body.getString("TotalBalanceDisplay"));
                }

            }
        }

        // Returns this even when Body was missing or empty, so a non-null result does not mean any
        // pricing field was filled.
        return this;
    }

    /**
     * Builds a fresh list from the FeeinfoList array in Body, taking entries in array order. Each
     * key of an entry is copied only if present, so a missing Price leaves FeeInfo's -1 and a
     * missing FeeID leaves 0. An empty array yields an empty list, not null.
     */
    private ArrayList<FeeInfo> parseFeeInfoList(JSONObject jsonObject) throws JSONException {

        ArrayList<FeeInfo> ret = new ArrayList<FeeInfo>();
        // getJSONArray throws JSONException when FeeinfoList is not an array, and the exception
        // propagates out of parseBody.
        JSONArray feeInfoList = jsonObject.getJSONArray("FeeinfoList");
        if (null != feeInfoList && 0 < feeInfoList.length()) {
            for (int i = 0; i < feeInfoList.length(); i++) {
                // getJSONObject throws if an element is not an object, so one malformed entry
                // abandons the list. The entries built so far are discarded with it, and the
                // stored list keeps its earlier value.
                JSONObject subObj = feeInfoList.getJSONObject(i);
                if (null != subObj) {
                    FeeInfo feeInfo = new FeeInfo();
                    if (subObj.has("FeeID")){
                        feeInfo.setFeeId(subObj.getLong("FeeID"));
                    }
                    if (subObj.has("FeeType")){
                        feeInfo.setFeeType(subObj.getInt("FeeType"));
                    }
                    if (subObj.has("FeeUrl")){
                        feeInfo.setFeeUrl(subObj.getString("FeeUrl"));
                    }
                    if (subObj.has("Price")){
                        feeInfo.setPrice(subObj.getInt("Price"));
                    }
                    if (subObj.has("FeeTip")){
                        feeInfo.setFeeTip(subObj.getString("FeeTip"));
                    }
                    ret.add(feeInfo);
                }
            }

        }

        return ret;
    }

    /**
     * Lists the header fields last, after the pricing fields and the FeeInfo entries, whose own
     * toString supplies the list text.
     */
    @Override
    public String toString() {
        return "PricingReponseParams [tokenId=" + tokenId + ", transId=" + transId + ", feeInfoNum=" + feeInfoNum + ", payTypeNum=" + payTypeNum + ", actIvityNum=" + activityNum + ", feeInfoList="
                + feeInfoList + ", waresName=" + waresName + ", chargePointName=" + chargePointName + ", appRespKey=" + appRespKey + ", appModKey=" + appModKey + ", cacheFlag=" + cacheFlag
                + ", syncRespFlag=" + syncRespFlag + ", cpServiceNo=" + cpServiceNo + ", realPrice=" + realPrice + ", cpid=" + cpid + ", appuserId=" + appuserId + ", mixPayMode=" + mixPayMode
                + ", alipayWhAlertTimes=" + alipayWhAlertTimes + ", alipayWhIntervalTime=" + alipayWhIntervalTime + ", couponNum=" + couponNum + ", PricingAmountDisplay=" + pricingAmountDisplay
                + ", PricingCouponDisplay=" + pricingCouponDisplay + ", PricingTimeToken=" + pricingTimeToken + ", RealPriceDisplay=" + realPriceDisplay + ", commandId=" + commandId + ", msgId="
                + msgId + ", nodeType=" + nodeType + ", retCode=" + retCode + ", nodeId=" + nodeId + ", version=" + version + "]";
    }

    /**
     * Sends calls made through a BaseResponseParams reference to parseBody, so the base type
     * parses the full reply.
     */
    @Override
    public BaseResponseParams parseFrom(JSONObject jsonObject) throws JSONException {
        return parseBody(jsonObject);
    }
}
