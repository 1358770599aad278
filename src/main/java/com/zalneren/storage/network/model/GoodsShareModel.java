/*
 * Holds the fields of one share-picture request: the user, three int type selectors, the activity
 * id and the chosen goods ids, filled through setters only.
 */
package com.zalneren.storage.network.model;

import java.util.List;

/**
 * Request for the share picture of some goods.
 */
public class GoodsShareModel {

    private String userId;
    private int role;
    private int userType;
    private int type;
    private int picType;
    private String mpfrontBrandActivityId;
    /**
     * Unlike the Integer goods lists of the forward request, these goods ids are strings; the
     * setter keeps the caller's list reference.
     */
    private List<String> goodsList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setMpfrontBrandActivityId(String mpfrontBrandActivityId) {
        this.mpfrontBrandActivityId = mpfrontBrandActivityId;
    }

    public void setGoodsList(List<String> goodsList) {
        this.goodsList = goodsList;
    }
}
