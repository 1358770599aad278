/*
 * Groups an order id, a reason id, a description text, an image string, a role, a user id, a user
 * name and a list of AfterSaleOrderDetail lines. The nested AfterSaleOrderDetail holds a count, an
 * assist id and a type as ints for each line. The list accessors store and return the caller's
 * list object itself, so changes to that list show up here.
 */
package com.zalneren.storage.network.model;

import java.util.List;

public class RefundOrderModel {

    private String mpfrontOrderMainId;
    /**
     * reasonId and roleType are primitive ints, so an unset value reads as 0 rather than null.
     */
    private int reasonId;
    private String returnDescription;
    private int roleType;
    private String returnImg;
    private String userId;
    private String userName;
    /**
     * Stays null until set, so code that iterates the detail lines must check for null first.
     */
    private List<AfterSaleOrderDetail> orderDetailList;

    public String getMpfrontOrderMainId() {
        return mpfrontOrderMainId;
    }

    public void setMpfrontOrderMainId(String mpfrontOrderMainId) {
        this.mpfrontOrderMainId = mpfrontOrderMainId;
    }

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public String getReturnDescription() {
        return returnDescription;
    }

    public void setReturnDescription(String returnDescription) {
        this.returnDescription = returnDescription;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getReturnImg() {
        return returnImg;
    }

    public void setReturnImg(String returnImg) {
        this.returnImg = returnImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<AfterSaleOrderDetail> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<AfterSaleOrderDetail> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * Because it is static, an instance is built without any RefundOrderModel. Its three int
     * fields read as 0 until set.
     */
    public static class AfterSaleOrderDetail{

        private int count;
        private int mpfrontAssistId;
        private int type;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getMpfrontAssistId() {
            return mpfrontAssistId;
        }

        public void setMpfrontAssistId(int mpfrontAssistId) {
            this.mpfrontAssistId = mpfrontAssistId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
