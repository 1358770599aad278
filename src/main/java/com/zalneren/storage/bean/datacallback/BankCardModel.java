package com.zalneren.storage.bean.datacallback;

/**
 * A bank card bound by the user.
 */
public class BankCardModel {

    private String bankName;
    private String cardNo;
    private String cellPhoneNo;
    /**
     * Name of the card holder.
     */
    private String name;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCellPhoneNo() {
        return cellPhoneNo;
    }

    public String getName() {
        return name;
    }
}
