package com.zalneren.storage.bean;

/**
 * One entry of the bank list offered when binding a card. An empty instance is also the request
 * body of that list.
 */
public class BankDocumentModel {

    /**
     * Province/city code of the bank, sent as "bankAddr" when a card is bound.
     */
    private String code;
    /**
     * Bank name in capital pinyin letters, sent as "bankName".
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
