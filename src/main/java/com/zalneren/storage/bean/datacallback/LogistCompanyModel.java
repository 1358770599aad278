package com.zalneren.storage.bean.datacallback;

/**
 * A logistics company the user can send a return with.
 */
public class LogistCompanyModel {

    /**
     * Shipper code of the company.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
