package com.zalneren.storage.network.model;

/**
 * Request that changes the quantity of a cart row.
 */
public class UpDateShopCartNumModel {

    /**
     * Id of the cart row.
     */
    private String id;
    private Integer goodsId;
    private Integer goodsSpecificationId;
    private int quantity;

    public void setId(String id) {
        this.id = id;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSpecificationId(Integer goodsSpecificationId) {
        this.goodsSpecificationId = goodsSpecificationId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
