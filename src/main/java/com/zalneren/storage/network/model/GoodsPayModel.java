/*
 * Groups a list of order id strings, a list of ShopOrderGoodsModel entries and an int role. The
 * list accessors store and return the given list object itself.
 */
package com.zalneren.storage.network.model;

import java.util.List;

public class GoodsPayModel {

    private List<String> idsByOrder;
    private List<ShopOrderGoodsModel> list;
    /**
     * A primitive int, so an unset role reads as 0, not null.
     */
    private int role;

    public List<String> getIdsByOrder() {
        return idsByOrder;
    }

    public void setIdsByOrder(List<String> idsByOrder) {
        this.idsByOrder = idsByOrder;
    }

    public List<ShopOrderGoodsModel> getList() {
        return list;
    }

    public void setList(List<ShopOrderGoodsModel> list) {
        this.list = list;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
