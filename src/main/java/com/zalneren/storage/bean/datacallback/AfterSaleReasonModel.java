package com.zalneren.storage.bean.datacallback;

/**
 * One reason the user can pick for a refund or return.
 */
public class AfterSaleReasonModel {

    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
