/*
 * Holds two counts, buyersShowQty and commentQty, as primitive ints, so an object that was never
 * set reports zero for each rather than null.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

public class MineNumModel {

    private int buyersShowQty;
    private int commentQty;

    public int getBuyersShowQty() {
        return buyersShowQty;
    }

    public void setBuyersShowQty(int buyersShowQty) {
        this.buyersShowQty = buyersShowQty;
    }

    public int getCommentQty() {
        return commentQty;
    }

    public void setCommentQty(int commentQty) {
        this.commentQty = commentQty;
    }
}
