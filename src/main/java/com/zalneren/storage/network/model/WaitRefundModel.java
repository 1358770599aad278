package com.zalneren.storage.network.model;

/**
 * Request for the goods lines of an order that can be refunded.
 */
public class WaitRefundModel {

    private String id;
    private String userId;
    private int roleType;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
