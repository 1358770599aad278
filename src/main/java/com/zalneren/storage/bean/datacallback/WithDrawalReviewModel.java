/*
 * The setters fill the fields of an apply request or record query, and the getters read a record's
 * amount, time, description and status; only withdrawalAmount has both.
 */
package com.zalneren.storage.bean.datacallback;

/**
 * A withdrawal: the apply request, the record query, and each record of the reply share this shape.
 */
public class WithDrawalReviewModel {

    private String userId;
    /**
     * role is an int, so it reads 0 if never set.
     */
    private int role;
    private String name;
    private String phone;
    private String bankName;
    private String bankCardNumber;
    /**
     * The amount is text both ways, so format it before setting and parse it after reading.
     */
    private String withdrawalAmount;
    /**
     * Time range of the record query.
     */
    private String startTime;
    private String endTime;
    private String createTime;
    private String describe;
    /**
     * withdrawalStatus is an int, so a record without it reads as 0.
     */
    private int withdrawalStatus;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    /**
     * Both bounds are plain strings; nothing here checks their format or that start comes before
     * end.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }
}
