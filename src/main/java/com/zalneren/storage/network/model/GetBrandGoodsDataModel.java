/*
 * Holds the paging, sort and filter fields of one brand-activity goods request, filled through
 * setters only. Each field is independent; unset int fields stay 0 and unset strings stay null.
 */
package com.zalneren.storage.network.model;

/**
 * Request for one page of the goods of a brand activity.
 */
public class GetBrandGoodsDataModel {

    private String userId;
    private int role;
    private String brandActivityId;
    private int flag;
    private int orderByName;
    private int orderByType;
    /**
     * pageNum and pageSize select the page; the class accepts any int, including 0 or negatives,
     * so the caller picks the values.
     */
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setBrandActivityId(String brandActivityId) {
        this.brandActivityId = brandActivityId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrderByName(int orderByName) {
        this.orderByName = orderByName;
    }

    public void setOrderByType(int orderByType) {
        this.orderByType = orderByType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
