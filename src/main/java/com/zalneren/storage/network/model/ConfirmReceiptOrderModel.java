/*
 * Carries an order id, an assist id, a boxed role type and a user id through plain getters and
 * setters, with no checks.
 */
package com.zalneren.storage.network.model;

public class ConfirmReceiptOrderModel {

    private String assistId;
    private String orderId;
    /**
     * roleType is a boxed Integer that stays null until set, so code that unboxes it to int must
     * check for null first.
     */
    private Integer roleType;
    private String userId;

    public String getAssistId() {
        return assistId;
    }

    public void setAssistId(String assistId) {
        this.assistId = assistId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
