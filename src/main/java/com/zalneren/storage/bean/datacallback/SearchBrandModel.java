package com.zalneren.storage.bean.datacallback;

/**
 * A brand offered as a search filter.
 */
public class SearchBrandModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
