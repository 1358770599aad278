package com.zalneren.storage.network.model;

/**
 * Request that pays orders placed earlier.
 */
public class DirectPayDTO {

    private String outTradeNo;
    /**
     * 1 is WeChat pay, 2 is Alipay.
     */
    private int payType;
    private String appId;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
