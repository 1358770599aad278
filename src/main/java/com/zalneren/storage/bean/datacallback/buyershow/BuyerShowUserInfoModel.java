/*
 * Holds a post author's id, name, picture and role, read through getters only; role reads 0 when
 * absent.
 */
package com.zalneren.storage.bean.datacallback.buyershow;

/**
 * The author shown on a post list page.
 */
public class BuyerShowUserInfoModel {

    private String userId;
    private String userName;
    private String img;
    private int role;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImg() {
        return img;
    }

    public int getRole() {
        return role;
    }
}
