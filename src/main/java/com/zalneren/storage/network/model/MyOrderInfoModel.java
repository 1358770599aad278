/*
 * Holds the filter and paging fields of one order-list request, set through setters only; unset
 * ints stay 0.
 */
package com.zalneren.storage.network.model;

/**
 * Request for one page of the user's orders.
 */
public class MyOrderInfoModel {

    private String userId;
    private int userRole;
    private int orderStatus;
    /**
     * searchCondition is the only free-text filter; left unset it stays null, while orderStatus
     * stays 0 unless set.
     */
    private String searchCondition;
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

    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
