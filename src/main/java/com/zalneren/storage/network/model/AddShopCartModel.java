/*
 * Holds the fields of one add-to-cart request, filled through setters only; nothing in the class
 * reads them back. Any order of setter calls gives the same object.
 */
package com.zalneren.storage.network.model;

/**
 * Request that puts a goods item into the cart.
 */
public class AddShopCartModel {

    private String userId;
    private int role;
    private int brandId;
    private int goodsId;
    /**
     * Integer rather than int, so it stays null unless set, while the int fields default to 0.
     */
    private Integer goodsSpecificationId;
    private int quantity;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSpecificationId(Integer goodsSpecificationId) {
        this.goodsSpecificationId = goodsSpecificationId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
