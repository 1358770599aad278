/*
 * Holds the query, brand filter, price filter, sort and paging fields of one goods search, filled
 * through setters only and never read back in the class.
 */
package com.zalneren.storage.network.model;

import java.util.List;

/**
 * Request for one page of a goods search.
 */
public class GetSearchData {

    private String userId;
    private int role;
    private String searchWord;
    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes to that
     * list afterwards show up here; if never set it stays null.
     */
    private List<Integer> brandIds;
    private String diffPrice;
    private int orderByName;
    private int orderByType;
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setBrandIds(List<Integer> brandIds) {
        this.brandIds = brandIds;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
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
