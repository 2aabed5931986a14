/*
 * One fee entry of a pricing reply, filled field by field by PricingResponseParams while it reads
 * the FeeinfoList array.
 */
package com.zenlalio.android.paysdk.base.message;

public class FeeInfo {
    private long feeId;
    private int feeType;
    private String feeUrl;
    /**
     * Starts at -1 so that an entry whose Price key is missing stays distinct from a price of 0.
     */
    private int price = -1;
    private String feeTip;


    @Override
    public String toString() {
        return "FeeInfo [feeId=" + feeId + ", feeType=" + feeType + ", feeUrl=" + feeUrl + ", price=" + price + ", feeTip=" + feeTip + "]";
    }

    /**
     * @return 计费ID
     */
    public long getFeeId() {
        return feeId;
    }

    public void setFeeId(long feeId) {
        this.feeId = feeId;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public void setFeeUrl(String feeUrl) {
        this.feeUrl = feeUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setFeeTip(String feeTip) {
        this.feeTip = feeTip;
    }


}
