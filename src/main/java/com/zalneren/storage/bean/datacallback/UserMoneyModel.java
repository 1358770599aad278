package com.zalneren.storage.bean.datacallback;

/**
 * Balance of the user.
 */
public class UserMoneyModel {

    /**
     * Balance that can be withdrawn, as text.
     */
    private String cashAmount;

    public String getCashAmount() {
        return cashAmount;
    }
}
