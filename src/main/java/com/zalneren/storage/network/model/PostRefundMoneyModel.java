/*
 * Holds a refund request for one order: the user, the order id, a reason id and a RefundInfoDto
 * per goods line with its quantity. Fields are filled through setters only.
 */
package com.zalneren.storage.network.model;

import java.util.List;

/**
 * Request that applies for a refund without return.
 */
public class PostRefundMoneyModel {

    private String userId;
    private int userRole;
    private String orderMainId;
    private int reasonId;
    private List<RefundInfoDto> list;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setOrderMainId(String orderMainId) {
        this.orderMainId = orderMainId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setList(List<RefundInfoDto> list) {
        this.list = list;
    }

    /**
     * Static nested, so a line can be created without an outer request; its two int fields default
     * to 0 until set.
     */
    public static class RefundInfoDto {

        /**
         * Id of the order line.
         */
        private int orderIds;
        /**
         * Quantity to refund.
         */
        private int orderNum;

        public void setOrderIds(int orderIds) {
            this.orderIds = orderIds;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }
    }
}
