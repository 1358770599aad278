/*
 * Holds one goods line of a pending order, its brand, goods, spec, count and remark, with getters
 * for all but the remark. It is Serializable so lines can go through Intents; every declared field
 * type is serializable.
 */
package com.zalneren.storage.network.model;

import java.io.Serializable;

/**
 * One goods line of an order to place. Passed between screens as a Serializable extra, also in an
 * ArrayList.
 */
public class ShopOrderGoodsModel implements Serializable {

    private int brandId;
    private String goodsId;
    /**
     * specId and num are Integer, so callers of their getters must allow null.
     */
    private Integer specId;
    private Integer num;
    private String orderRemarks;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getSpecId() {
        return specId;
    }

    public void setSpecId(Integer specId) {
        this.specId = specId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }
}
