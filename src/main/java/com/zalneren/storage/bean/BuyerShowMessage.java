/*
 * Immutable bundle of a BuyShowModel list and two strings. It can only be built through
 * getInstance, because the constructor is private.
 */
package com.zalneren.storage.bean;

import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;

import java.util.List;

public class BuyerShowMessage {

    public final List<BuyShowModel> data;
    public final String type;
    public final String from;

    private BuyerShowMessage(List<BuyShowModel> data, String type, String from) {
        // The list reference is stored as passed, so later changes to that list show through data.
        this.data = data;
        this.type = type;
        this.from = from;
    }

    public static BuyerShowMessage getInstance(List<BuyShowModel> data, String type, String from) {
        return new BuyerShowMessage(data, type, from);
    }
}
