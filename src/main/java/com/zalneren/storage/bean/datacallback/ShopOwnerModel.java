/*
 * Holds one shop owner or member with contact data and sales figures, read through getters only.
 */
package com.zalneren.storage.bean.datacallback;

import java.math.BigDecimal;

/**
 * A shop owner or member below the user, with sales figures. The amounts are null when the reply
 * leaves them out.
 */
public class ShopOwnerModel {

    private String memberShopId;
    private String name;
    private String nickName;
    private String img;
    /**
     * phone and cellPhoneNo are two separate fields, each filled on its own.
     */
    private String phone;
    private String cellPhoneNo;
    private String createTime;
    /**
     * status is an int and reads 0 when absent.
     */
    private int status;
    private String brandRoleLevelName;
    /**
     * orderQuantity is text, not a number, so parse it before any arithmetic.
     */
    private String orderQuantity;
    /**
     * Compare these amounts with compareTo rather than equals, since equals also weighs scale: 1.0
     * and 1.00 are not equal by equals.
     */
    private BigDecimal orderAmount;
    private BigDecimal cashAmount;
    private BigDecimal cumulativesavings;
    private BigDecimal makeMoney;
    /**
     * The ratio is a BigDecimal as well; its scale is whatever the reply gives.
     */
    private BigDecimal shopkeeperManageRatio;

    public String getMemberShopId() {
        return memberShopId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }

    public String getCellPhoneNo() {
        return cellPhoneNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getBrandRoleLevelName() {
        return brandRoleLevelName;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public BigDecimal getCumulativesavings() {
        return cumulativesavings;
    }

    public BigDecimal getMakeMoney() {
        return makeMoney;
    }

    public BigDecimal getShopkeeperManageRatio() {
        return shopkeeperManageRatio;
    }
}
