/*
 * Holds the identifiers of one order lookup, the order id and order number plus the user and role,
 * set through setters only; unset fields stay null or 0.
 */
package com.zalneren.storage.network.model;

/**
 * Request for the details of one order.
 */
public class OrderInfoModel {

    private String id;
    private String orderNum;
    private String userId;
    private int userRole;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
