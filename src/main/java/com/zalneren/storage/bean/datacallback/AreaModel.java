package com.zalneren.storage.bean.datacallback;

import java.io.Serializable;

/**
 * One province, city or area of the region picker. Passed between screens, hence Serializable.
 */
public class AreaModel implements Serializable {

    private String id;
    private String code;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
