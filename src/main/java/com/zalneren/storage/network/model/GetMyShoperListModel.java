/*
 * Holds the filter, sort and paging fields of one request for the shop-owner list, filled through
 * setters only.
 */
package com.zalneren.storage.network.model;

/**
 * Request for one page of the user's shop owners.
 */
public class GetMyShoperListModel {

    private String memberShopId;
    /**
     * Search text.
     */
    private String unionName;
    /**
     * The sort field and direction are free strings with separate setters; the class checks
     * neither, so a caller sets both together for the order it wants.
     */
    private String orderField;
    private String orderType;
    private int pageNum;
    private int pageSize;

    public void setMemberShopId(String memberShopId) {
        this.memberShopId = memberShopId;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
