/*
 * Holds six plain string fields: a shop id, a start and an end create time, a sort field, a sort
 * type and a name. They are read and written through accessors that do no checks or parsing.
 */
package com.zalneren.storage.network.model;

public class MemberShopInfoLowerReqDTO {

    /**
     * The create times are plain strings, so no date format is enforced here, and any text or null
     * is stored as given.
     */
    private String endCreateTime;
    private String memberShopId;
    /**
     * The sort field and sort type are free strings too, and nothing here limits them to fixed
     * values.
     */
    private String orderField;
    private String orderType;
    private String startCreateTime;
    private String unionName;

    public String getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(String endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    public String getMemberShopId() {
        return memberShopId;
    }

    public void setMemberShopId(String memberShopId) {
        this.memberShopId = memberShopId;
    }

    public String getOrderField() {
        return orderField;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStartCreateTime() {
        return startCreateTime;
    }

    public void setStartCreateTime(String startCreateTime) {
        this.startCreateTime = startCreateTime;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }
}
