package com.zalneren.storage.bean.datacallback;

/**
 * Number of unread notices.
 */
public class UnreadNotifyModel {

    private int total;

    public int getTotal() {
        return total;
    }
}
