/*
 * Gathers the fields of one forward request, set through setters and never read back inside the
 * class. The brand and activity ids are strings, while the goods ids in goodsList are Integers.
 */
package com.zalneren.storage.network.model;

import java.util.List;

/**
 * Request that records a forward (share) of a brand activity or of some of its goods.
 */
public class CreateForwardModel {

    private String userId;
    private int role;
    private String brandId;
    private String mpfrontBrandActivityId;
    private String repostCode;
    private int isHome;
    private int isOnline;
    /**
     * Ids of the forwarded goods.
     */
    private List<Integer> goodsList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setMpfrontBrandActivityId(String mpfrontBrandActivityId) {
        this.mpfrontBrandActivityId = mpfrontBrandActivityId;
    }

    public void setRepostCode(String repostCode) {
        this.repostCode = repostCode;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in this request.
     */
    public void setGoodsList(List<Integer> goodsList) {
        this.goodsList = goodsList;
    }
}
