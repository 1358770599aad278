/*
 * Holds the user, status filter and paging fields of one after-sale list request, filled only
 * through setters; unset ints stay 0 and userId stays null until set.
 */
package com.zalneren.storage.network.model;

/**
 * Request for one page of after-sale orders.
 */
public class GetRefundModel {

    private String userId;
    private int userRole;
    private int orderStatus;
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
